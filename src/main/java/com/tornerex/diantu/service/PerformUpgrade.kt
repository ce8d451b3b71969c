/*
 * Builds the upgrade header frame for a device and writes it over BLE, running on Dispatchers.IO.
 * The frame is a space-separated hex string, FE … FD, made from the upgrade file's length, the
 * server version, the screen height and width, the format byte s and the stored password. It is
 * written with the service's write characteristic and gatt for the device's ble_address.
 * service.currentUpgrading is set to the file path before the frame is sent.
 */
package com.tornerex.diantu.service

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

suspend fun performUpgrade(
    upgradeRequest: UpgradeRequest,
    service: DeviceService,
    device: DeviceEntity
) = withContext(Dispatchers.IO) {
    // A missing file has length 0, so the frame would carry a zero length.
    val latestFileLength = File(upgradeRequest.filePath).length()
    //文件长度
    var latest = ToByteArrayUtil.fillZero(
        ToByteArrayUtil.toHex(latestFileLength),
        8, true
    )
    //屏尺寸
    val w = ToByteArrayUtil.fillZero(
        ToByteArrayUtil.toHex(upgradeRequest.device.w),
        2, true
    )

    val h = ToByteArrayUtil.fillZero(
        ToByteArrayUtil.toHex(upgradeRequest.device.h),
        2, true
    )
    //服务器版本
    var majorVersionNo = ToByteArrayUtil.fillZero(
        ToByteArrayUtil.toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[0].toInt()),
        2, true
    )
    var middleVersionNo = ToByteArrayUtil.fillZero(
        ToByteArrayUtil.toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[1].toInt()),
        2, true
    )
    var minorVersionNo = ToByteArrayUtil.fillZero(
        ToByteArrayUtil.toHex(upgradeRequest.softNewestResponse.versionNo.split(".")[2].toInt()),
        2, true
    )

    val S = ToByteArrayUtil.fillZero(
        ToByteArrayUtil.toHex(upgradeRequest.device.s.toInt()),
        2, true
    )
    // The password is stored per ble_address under this key. If none is stored, the default given
    // in the call is used.
    val pwd = DataStoreUtils.readStringData("connect_ap_device_pwd${upgradeRequest.device.ble_address}", "12345678")
    service.currentUpgrading = upgradeRequest.filePath
    latest?.let {
        // The eight hex digits are sent in reverse byte order, low byte first. For example,
        // "00001234" becomes "34 12 00 00".
        val lenByte0 = it.substring(6,8)
        val lenByte1 = it.substring(4,6)
        val lenByte2 = it.substring(2,4)
        val lenByte3 = it.substring(0,2)
        val passwordHex = CodeConvertUtils.ASCToHex(pwd)
        // file length (low byte first), 5C, version, height, width, format, password
        var command = "FE $lenByte0 $lenByte1 $lenByte2 $lenByte3 5C " +
            "$majorVersionNo $middleVersionNo $minorVersionNo $h $w $S 00 " +
            "${passwordHex}00 00 00 00 00 00 00 00 FD"
        delay(200)
        // If no characteristic or gatt is stored for the address, the safe calls skip the write
        // without any error. The write's result arrives in onCharacteristicWrite.
        service.writeCharacteristicMap[device.ble_address]?.value = ToByteArrayUtil.toByteArray(command, " ")
        service.bleGattMap[device.ble_address]?.writeCharacteristic(service.writeCharacteristicMap[device.ble_address])
        delay(200)
    }
}
