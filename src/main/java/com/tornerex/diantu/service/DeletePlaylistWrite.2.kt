package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil

import java.io.PrintStream

import kotlinx.coroutines.delay

internal suspend fun DeviceService.writeDeletePlaylistCommand(
    deletePlaylistInfoCommend: ByteArray,
    connectingDeviceEntity: ConnectingDeviceEntity,
) {
    // Without a hex length there is no frame to send, so nothing is written.
    var hex: String? = ToByteArrayUtil.toHex(deletePlaylistInfoCommend.size) ?: return
    // The payload length is sent as four bytes, so pad it to eight hex digits
    if (hex.length < 8) {
        hex = ToByteArrayUtil.fillZero(hex, 8, true)
    }
    if (!connectingDeviceEntity.socket.isConnected || connectingDeviceEntity.socket.isClosed) {
        disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        return
    }
    delay(connectingDeviceEntity.deviceEntity.d)
    try {
        // The length goes out low byte first: 300 bytes gives 0000012C, sent as 2C 01 00 00.
        val substring = hex?.substring(0, 2)
        val substring2 = hex?.substring(2, 4)
        val substring3 = hex?.substring(4, 6)
        val substring4 = hex?.substring(6, 8)
        // The password stored under this device's BLE address, or the default, is sent as ASCII
        // hex.
        val command = "FE $substring4 $substring3 $substring2 $substring 2A 00 00 00 00 00 00 00 ${
            CodeConvertUtils.ASCToHex(
                DataStoreUtils.readStringData(
                    "connect_ap_device_pwd${connectingDeviceEntity.deviceEntity.ble_address}",
                    "12345678"
                )
            )
        }00 00 00 00 00 00 00 00 FD"
        val printStream = PrintStream(connectingDeviceEntity.socket.getOutputStream())
        val byteArray = ToByteArrayUtil.toByteArray(command, " ")
        printStream.write(byteArray)
        printStream.flush()
    } catch (e: Exception) {
        e.printStackTrace()
        e.message
        // Only a closed-socket failure tears down the connection; other errors are just logged.
        if ((e.message?.contains("Socket is closed") == true)){
            disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        }
    }

}
