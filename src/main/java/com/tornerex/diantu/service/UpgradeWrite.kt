/*
 * Builds one upgrade header frame and writes it over BLE to a single device. The file length,
 * version parts, height, width and s become padded hex text. That text is framed by FE and FD with
 * the ASCII hex of p, split on spaces into bytes, and written through the device's ble_address
 * entries.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.utils.CodeConvertUtils
import java.io.File
import kotlinx.coroutines.delay

internal suspend fun BleDeviceService.upgradeWrite(
    request: UpgradeRequest,
    upgradeDevice: DeviceEntity
) {
    val fileL = File(request.filePath).length()
    val hL = fillZero(toHex(fileL), 8, true)
    val hW = fillZero(toHex(request.device.w), 2, true)
    val hH = fillZero(toHex(request.device.h), 2, true)
    // 版本
    val hV0 = fillZero(toHex(
        request.softNewestResponse.versionNo.split(".")[0].toInt()
    ), 2, true)
    // versionNo needs at least three dot-separated integers: "1.2.10" gives 1, 2 and 10, while
    // fewer parts or non-numeric parts throw.
    val hV1 = fillZero(toHex(
        request.softNewestResponse.versionNo.split(".")[1].toInt()
    ), 2, true)
    val hV2 = fillZero(toHex(
        request.softNewestResponse.versionNo.split(".")[2].toInt()
    ), 2, true)
    val hS = fillZero(toHex(request.device.s.toInt()), 2, true)
    val hP = request.device.p
    // This is set before the null check below, so it changes even when no frame is sent.
    currentUpgrading = request.filePath
    // The length bytes are taken from the end of hL first, so "000003E8" is emitted as "E8 03 00
    // 00".
    if (hL != null) {
        // 字符串转16进制
        val code = StringBuilder("FE ")
            .append(hL.substring(6, 8)).append(" ")
            .append(hL.substring(4, 6)).append(" ")
            .append(hL.substring(2, 4)).append(" ")
            .append(hL.substring(0, 2)).append(" 5C ")
            .append(hV0).append(" ")
            .append(hV1).append(" ")
            .append(hV2).append(" ")
            .append(hH).append(" ")
            .append(hW).append(" ")
            .append(hS).append(" 00 ")
            .append(CodeConvertUtils.ASCToHex(hP))
            .append("00 00 00 00 00 00 00 00 FD")
            .toString()
        delay(200)
        // A device with no entry in either map is skipped without an error, because of the safe
        // calls.
        writeCharacteristicMap[upgradeDevice.ble_address]?.value = toByteArray(code, " ")
        bleGattMap[upgradeDevice.ble_address]?.writeCharacteristic(writeCharacteristicMap[upgradeDevice.ble_address])
        delay(200)
    }
}
