/*
 * Streams a file over a socket in 4096-byte chunks, waiting speed.element ms before the first
 * chunk and after each one. The ConnectDeviceService extension reads the file inline and closes it
 * through use. The top-level overload passes the path and the speed value to sendInputFile on the
 * IO dispatcher.
 */
package com.tornerex.diantu.service

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.PrintStream
import java.net.Socket
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun ConnectDeviceService.continueSyncFile(
    filepath: String,
    speed: Ref.IntRef,
    socket: Socket
) {
    withContext(Dispatchers.IO) {
        if (TextUtils.isEmpty(filepath)) {
            return@withContext
        }
        delay(speed.element.toLong())
        //发送同步文件
        FileInputStream(File(filepath)).use { fileInputStream ->
        var index = 0
        var arrays = ByteArray((1024 * 4))
        // 循环条件取的是上一次读取的结果，读到末尾后还会再读一次才退出
        while (index.also {
                index = fileInputStream.read(arrays)
                if (index != -1 && index < 1024 * 4) {
                    arrays = arrays.copyOfRange(0, index)
                }
            } != -1) {
            if (index != -1) {
                val outputstream = PrintStream(socket.getOutputStream())
                Objects.toString(arrays)
                outputstream.write(arrays) //发送内容
                outputstream.flush()
                delay(speed.element.toLong())
            }
        }
        }
    }
}

internal suspend fun continueSyncFile(filePath: String, speed: Ref.IntRef, socket: Socket) = withContext(Dispatchers.IO) {
    // The Ref is unwrapped inside continueSyncFileBlock, so sendInputFile gets the speed as it is
    // at this call, whereas the extension above rereads speed.element before every chunk.
    continueSyncFileBlock(filePath, speed, socket)
}

/** The file body in 4096-byte chunks, `speed` ms apart (the same stream as after #code:100). */
private suspend fun continueSyncFileBlock(filePath: String, speed: Ref.IntRef, socket: Socket) =
    sendInputFile(filePath, speed.element, socket)
