/*
 * Reads a TCP socket on its own thread until the peer closes it, reporting each chunk on the event
 * bus and passing it to the service's handleText as one or more JSON texts. When the stream ends
 * or any exception is thrown, the service disconnects that remote address.
 */
package com.tornerex.diantu.service

import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.Socket
import kotlin.jvm.internal.Ref

class SocketReader(private val socket: Ref.ObjectRef<Socket>, private val service: DeviceService) :
    Runnable {
    override fun run() {
        try {
            val inputStream = socket.element.getInputStream()
            // Each read fills at most 1024 bytes, which are decoded with the platform default
            // charset.
            val bytes = ByteArray(1024)
            var len: Int
            while (inputStream.read(bytes).also { len = it } != -1) {
                val text = String(bytes, 0, len)
                val remoteAddress = socket.element.remoteSocketAddress.toString()
                val tip = "$remoteAddress：$text"
                LiveEventBus.get<String>("socket_data_success").post(tip)
                // Several JSON objects may arrive in one read
                if (text.contains("}{")) {
                    // Splitting on "}" drops the brace, so it is added back; "{a}{b}" gives "{a}"
                    // and "{b}", and the empty tail is skipped.
                    val split = text.split("}")
                    for (s in split) {
                        if (s.isNotEmpty()) {
                            service.handleText(
                                "$s}",
                                1,
                                socket.element.remoteSocketAddress.toString(),
                                socket.element
                            )
                        }
                    }
                } else {
                    service.handleText(
                        text,
                        1,
                        socket.element.remoteSocketAddress.toString(),
                        socket.element
                    )
                }
            }
            service.disconnectTCP(socket.element.remoteSocketAddress.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            service.disconnectTCP(socket.element.remoteSocketAddress.toString())
        }
    }
}
