/*
 * Writes bytes to a given socket and disconnects its remote address through the service in three
 * cases: the socket is down, the stream reports an error, or a closed-socket exception occurs.
 */
package com.tornerex.diantu.service

import java.io.PrintStream
import java.net.Socket

fun writeSyncCode(
    socket: Socket,
    bytes: ByteArray,
    service: ConnectDeviceService
) {
    if (socket.isConnected && !socket.isClosed) {
        try {
            val out = PrintStream(socket.getOutputStream())
            out.write(bytes)
            out.flush()
            // Needed because PrintStream hides write failures instead of throwing them.
            if (out.checkError()) {
                service.disconnectTCP(socket.remoteSocketAddress.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.message?.contains("Socket is closed") == true) {
                service.disconnectTCP(socket.remoteSocketAddress.toString())
            }
        }
    } else {
        service.disconnectTCP(
            socket.remoteSocketAddress.toString()
        )
    }
}
