/*
 * Sends a code to one device's socket and then sets that device's p field to newPass. If the
 * socket is not connected or is already closed, the peer is disconnected instead.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import java.io.PrintStream

fun writeCodeToEntry(
    entry: MutableMap.MutableEntry<String, ConnectingDeviceEntity>,
    code: ByteArray,
    newPass: String,
    service: ConnectDeviceService
) {
    // 判断socket是否正常
    if (entry.value.socket.isConnected && !entry.value.socket.isClosed) {
        try {
            val out: PrintStream = PrintStream(entry.value.socket.getOutputStream())
            out.write(code)
            out.flush()
            // 修改p字段
            val newDevice = entry.value.deviceEntity
            newDevice.p = newPass
            service.socketMap[entry.key] = entry.value
        } catch (e: Exception) {
            e.printStackTrace()
            // Only an exception whose message mentions a closed socket causes a disconnect; any
            // other exception is just printed.
            if (e.message?.contains("Socket is closed") == true) {
                service.disconnectTCP(entry.value.socket.getRemoteSocketAddress().toString())
            }
        }
    } else {
        service.disconnectTCP(
            entry.value.socket.getRemoteSocketAddress().toString()
        )
    }
}
