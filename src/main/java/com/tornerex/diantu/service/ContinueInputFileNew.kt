/*
 * Writes a whole byte array to the socket in a single write and flush on the IO dispatcher, with
 * no chunking or delay.
 */
package com.tornerex.diantu.service

import java.io.PrintStream
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectDeviceService.continueInputFileNew(arrays: ByteArray, socket: Socket) {
    withContext(Dispatchers.IO) {
        val buffer = arrays
        bytesToHexString(buffer)
        val outputstream = PrintStream(socket.getOutputStream())
        outputstream.write(arrays) //发送内容
        outputstream.flush()
    }
}
