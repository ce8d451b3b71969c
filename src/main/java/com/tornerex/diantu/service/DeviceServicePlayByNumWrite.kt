/*
 * Writes raw bytes to the socket stored under key k in socketMap, and drops that TCP connection
 * when the write fails or the socket is already closed.
 */
package com.tornerex.diantu.service

import java.io.PrintStream

fun DeviceService.playByNumWrite(k: String, bytes: ByteArray) {
    try {
        val connectingDeviceEntity = socketMap[k]
        val output = PrintStream(connectingDeviceEntity?.socket?.outputStream)
        output.write(bytes)
        output.flush()
        // PrintStream records write failures in an internal error flag instead of throwing, so
        // checkError is how a failed write shows up here.
        if (output.checkError()) {
            disconnectTCP(socketMap[k]?.socket?.remoteSocketAddress.toString())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        //断开连接
        if (e.message?.contains("Socket is closed") == true) {
            disconnectTCP(socketMap[k]?.socket?.remoteSocketAddress.toString())
        }
    }
}
