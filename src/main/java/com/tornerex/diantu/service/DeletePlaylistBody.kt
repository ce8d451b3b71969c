/*
 * Builds a fixed-layout frame from the byte array's length and a string stored for the device,
 * then writes it to the device's socket. Only the size of bytes goes into the frame, not its
 * content. An unconnected or closed socket, a write error, or an exception whose message is
 * exactly Socket is closed leads to disconnectTCP for the socket's remote address.
 */
package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import java.io.PrintStream
import kotlinx.coroutines.delay

internal suspend fun ConnectDeviceService.deletePlaylistBody(bytes: ByteArray, connectingDeviceEntity: ConnectingDeviceEntity) {

    val length = bytes.size

    var lengthHex: String? = toHex(length)
    if (lengthHex == null) {
        return
    }
    // Padding to 8 digits gives the substrings below four pairs to take.
    if (lengthHex.length < 8) {
        lengthHex = fillZero(lengthHex, 8, true)
    }

    if (!connectingDeviceEntity.socket.isConnected || connectingDeviceEntity.socket.isClosed) {
        disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        return
    }
    delay(connectingDeviceEntity.deviceEntity.d.toLong())
    try {
        // length bytes are written low byte first
        val msgNoSend = "FE " + lengthHex?.substring(6, 8) + " " + lengthHex?.substring(4, 6) + " " +
                lengthHex?.substring(2, 4) + " " + lengthHex?.substring(0, 2) + " 2A 00 00 00 00 00 00 00 " +
                CodeConvertUtils.ASCToHex(DataStoreUtils.readStringData("connect_ap_device_pwd" + connectingDeviceEntity.deviceEntity.ble_address, "12345678")) +
                "00 00 00 00 00 00 00 00 FD"
        val out = PrintStream(connectingDeviceEntity.socket.getOutputStream())
        out.write(toByteArray(msgNoSend, " "))
        out.flush()
        if (out.checkError()) {
            disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        e.message
        if (e.message.equals("Socket is closed")) {
            disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        }
    }
}
