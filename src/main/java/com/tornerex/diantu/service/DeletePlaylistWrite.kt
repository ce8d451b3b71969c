/*
 * Builds a delete-playlist frame and sends it either as a Bluetooth characteristic write or over a
 * TCP socket. Both paths encode only the payload's size as four hex bytes, then add command byte
 * 2A, the stored device password in hex and a fixed trailer. Each path pauses for the device's d
 * value before sending, and the Bluetooth path pauses again after. The payload bytes themselves
 * are not part of the frame.
 */
package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import kotlinx.coroutines.delay
import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import com.tornerex.diantu.utils.ToByteArrayUtil
import java.io.PrintStream

internal suspend fun BleDeviceService.deletePlaylistWrite(
    value: ByteArray,
    device: DeviceEntity
) {
    // If toHex returns null, the function ends before any pause or write.
    var length: String? = toHex(value.size) ?: return
    if (length!!.length < 8) {
        length = fillZero(length, 8, true)
    }
    delay(device.d.toLong())
    // The 4-byte length is sent low byte first
    val len3 = length?.substring(6, 8)
    val len2 = length?.substring(4, 6)
    val len1 = length?.substring(2, 4)
    val len0 = length?.substring(0, 2)
    // The password is read per BLE address and falls back to 12345678 when none is stored.
    val passwordHex = CodeConvertUtils.ASCToHex(
        DataStoreUtils.readStringData(
            "connect_ap_device_pwd" + device.ble_address,
            "12345678"
        )
    )
    val strWrite = "FE " + len3 + " " + len2 + " " +
            len1 + " " + len0 + " 2A 00 00 00 00 00 00 00 " +
            passwordHex + "00 00 00 00 00 00 00 00 FD"
    // If no characteristic or GATT is registered for this address, the write is skipped without an
    // error.
    writeCharacteristicMap[device.ble_address]?.setValue(toByteArray(strWrite, " "))
    bleGattMap[device.ble_address]?.writeCharacteristic(writeCharacteristicMap[device.ble_address])
    delay(device.d.toLong())
}

internal suspend fun DeviceService.writeDeletePlaylistCommand(
    deletePlaylistInfoCommend: ByteArray,
    connectingDeviceEntity: ConnectingDeviceEntity,
) {
    var hex: String? = ToByteArrayUtil.toHex(deletePlaylistInfoCommend.size) ?: return
    // The payload length is sent as four bytes, so pad it to eight hex digits
    if (hex!!.length < 8) {
        hex = ToByteArrayUtil.fillZero(hex, 8, true)
    }
    // A dropped socket is handed to disconnectTCP before any pause, and nothing is sent.
    if (!connectingDeviceEntity.socket.isConnected || connectingDeviceEntity.socket.isClosed) {
        disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        return
    }
    delay(connectingDeviceEntity.deviceEntity.d.toLong())
    try {
        // The names run the other way than in deletePlaylistWrite, but both paths send digits 6 to
        // 8 first, so the two frames match.
        val len0 = hex?.substring(0, 2)
        val len1 = hex?.substring(2, 4)
        val len2 = hex?.substring(4, 6)
        val len3 = hex?.substring(6, 8)
        val command = "FE $len3 $len2 $len1 $len0 2A 00 00 00 00 00 00 00 ${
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
        // PrintStream swallows IOExceptions, so a failed write shows up here rather than in the
        // catch block.
        if (printStream.checkError()) {
            disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        e.message
        // Other exceptions are only logged and leave the connection open.
        if ((e.message?.contains("Socket is closed") == true)){
            disconnectTCP(connectingDeviceEntity.socket.remoteSocketAddress.toString())
        }
    }

}
