package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import kotlinx.coroutines.delay

internal suspend fun BleDeviceService.deletePlaylistWrite(
    value: ByteArray,
    device: DeviceEntity
) {
    // Returns without writing if the size cannot be converted to hex.
    var length: String? = toHex(value.size) ?: return
    if (length.length < 8) {
        // Left-pads to 8 hex digits. For example, size 300 gives 0000012C, which is sent as 2C 01
        // 00 00.
        length = fillZero(length, 8, true)
    }
    delay(device.d)
    // The 4-byte length is sent low byte first
    val len3 = length?.substring(6, 8)
    val len2 = length?.substring(4, 6)
    val len1 = length?.substring(2, 4)
    val len0 = length?.substring(0, 2)
    val passwordHex = CodeConvertUtils.ASCToHex(
        DataStoreUtils.readStringData(
            "connect_ap_device_pwd" + device.ble_address,
            "12345678"
        )
    )
    val strWrite = "FE " + len3 + " " + len2 + " " +
            len1 + " " + len0 + " 2A 00 00 00 00 00 00 00 " +
            passwordHex + "00 00 00 00 00 00 00 00 FD"
    writeCharacteristicMap[device.ble_address]?.setValue(toByteArray(strWrite, " "))
    // Nothing is sent if no characteristic or GATT is stored for this address.
    bleGattMap[device.ble_address]?.writeCharacteristic(writeCharacteristicMap[device.ble_address])
    // Waits device.d both before and after the write, which spaces out consecutive frames.
    delay(device.d)
}
