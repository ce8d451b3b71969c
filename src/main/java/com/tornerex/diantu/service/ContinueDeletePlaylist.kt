/*
 * Sends a pending delete payload held in currentDeleteByteArray over a socket after waiting the
 * given number of milliseconds, then clears the field so those bytes go out only once, with one
 * extension for ConnectDeviceService and one for DeviceService.
 */
package com.tornerex.diantu.service

import java.io.PrintStream
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun ConnectDeviceService.continueDeletePlaylist(speed: Ref.IntRef, socket: Socket) {
    withContext(Dispatchers.IO) {
        delay(speed.element.toLong())
        if (currentDeleteByteArray != null) {
            val outputStream =
                PrintStream(socket.getOutputStream())
            val temp = currentDeleteByteArray
            outputStream.write(temp)//发送内容
            outputStream.flush()
            currentDeleteByteArray=null
        }
    }
}

internal suspend fun DeviceService.continueDeletePlaylist(speed: Int, socket: Socket) =
    withContext(Dispatchers.IO) {
        // 休息时间
        delay(speed.toLong())
        // let works on a single read of the field, so the bytes written are the ones that passed
        // the null check even if the field changes meanwhile.
        currentDeleteByteArray?.let {
            val printStream = PrintStream(socket.getOutputStream())
            printStream.write(it)
            printStream.flush()
            currentDeleteByteArray = null
        }
    }
