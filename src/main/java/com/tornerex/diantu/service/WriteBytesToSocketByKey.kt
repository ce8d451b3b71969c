/*
 * Writes raw bytes to the socket stored under a key in the service's socketMap, and disconnects
 * that peer when the write reports an error.
 */
package com.tornerex.diantu.service

import java.io.PrintStream

fun writeBytesToSocketByKey(
    service: ConnectDeviceService,
    key: String,
    bytes: ByteArray,
) {
    try {
        val out: PrintStream = PrintStream(service.socketMap[key]?.socket?.outputStream)
        out.write(bytes)
        out.flush()
        // PrintStream does not throw on write failures, so checkError is the only sign that the
        // write or flush failed.
        if (out.checkError()) {
            service.disconnectTCP(service.socketMap[key]?.socket?.remoteSocketAddress.toString())
        }

    } catch (e: Exception) {
        e.printStackTrace()
        if (e.message?.contains("Socket is closed") == true) {
            service.disconnectTCP(service.socketMap[key]?.socket?.remoteSocketAddress.toString())
        }
    }
}
