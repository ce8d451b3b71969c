/*
 * Writes a byte payload to one device's TCP socket and, on success, saves the new password on its
 * entity and puts the entry back into service.socketMap. A socket that is not connected or is
 * already closed is dropped through disconnectTCP instead of being written.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import java.io.PrintStream
import kotlin.jvm.internal.Ref

fun writeCodeToSocket(map: MutableMap.MutableEntry<String, ConnectingDeviceEntity>, data: Ref.ObjectRef<ByteArray>, newPassWord: Ref.ObjectRef<String>, service: DeviceService) {
    if (!(map.value.socket.isConnected && !map.value.socket.isClosed)) {
        service.disconnectTCP("${map.value.socket.remoteSocketAddress}")
    } else {
        try {
            // The PrintStream is not closed, since closing it would also close the socket's output
            // stream.
            val out = PrintStream(map.value.socket.getOutputStream())
            data.element.toString()
            out.write(data.element)
            out.flush()
            map.value.deviceEntity.p = newPassWord.element
            service.socketMap[map.key] = map.value
        }catch (e: Exception){
            e.printStackTrace()
            e.message
            when {
                e.message?.contains("Socket is closed") == true -> {
                    service.disconnectTCP("${map.value.socket.remoteSocketAddress}")
                }
                else -> {

                }
            }
        }
    }
}
