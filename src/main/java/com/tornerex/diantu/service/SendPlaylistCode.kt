/*
 * Builds one framed request that carries a playlist payload's byte length and the device's stored
 * password, then writes it to that device's BLE write characteristic on the IO dispatcher.
 */
package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.DeletePlaylistEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DeviceService.sendPlaylistCode(
    code:
    DeletePlaylistEntity,
    serialNumber: String
) = withContext(Dispatchers.IO) {
    val length = code.byteArray
        .size
    var temp = ToByteArrayUtil.toHex(length)
    if (temp == null) {
        return@withContext
    }
    if (temp.length < 8) {
        // Padding to eight hex digits lets four two-digit bytes be sliced out; if temp is
        // "0000012C", zz is "2C", yy is "01", and xx and ww are "00".
        temp = ToByteArrayUtil.fillZero(temp, 8, true)
    }
    delay(40)
    // The length bytes go into the frame lowest byte first
    val zz = temp?.substring(6, 8)
    val yy = temp?.substring(4, 6)
    val xx = temp?.substring(2, 4)
    val ww = temp?.substring(0, 2)
    // Uses the password stored under this device's BLE address, or "12345678" when none has been
    // stored.
    val password = DataStoreUtils.readStringData(
        "connect_ap_device_pwd" + deviceMap[serialNumber]?.ble_address,
        "12345678"
    )
    val req = "FE $zz $yy $xx $ww 2A 00 00 00 00 00 00 00 ${CodeConvertUtils.ASCToHex(password)}00 00 00 00 00 00 00 00 FD"
    writeCharacteristicMap[deviceMap[serialNumber]?.ble_address]?.value =
        ToByteArrayUtil.toByteArray(req, " ")
    bleGattMap[deviceMap[serialNumber]?.ble_address]?.writeCharacteristic(
        writeCharacteristicMap[deviceMap[serialNumber]?.ble_address]
    )
    delay(40)
}
