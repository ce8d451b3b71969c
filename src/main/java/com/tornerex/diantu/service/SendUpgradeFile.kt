/*
 * Sends upgrade data. The BLE extension streams the file named by currentUpgrading in 400-byte
 * chunks to each mapped device whose ID equals id. The standalone function runs writeUpgradeFile
 * on the IO dispatcher.
 */
package com.tornerex.diantu.service

import android.annotation.SuppressLint
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.delay
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
internal suspend fun BleDeviceService.sendUpgradeFile(id: String) {
    if (TextUtils.isEmpty(currentUpgrading)) {
        return
    }
    val t: FileInputStream?
    t = FileInputStream(File(currentUpgrading))
    try {
    var len = 0
    var temp = ByteArray(400)
    while (t.read(temp).also { len = it } != -1) {
        if (len < 400) {
            //不足400字节时只保留实际读取的部分
            temp = temp.copyOfRange(0, len)
        }
        if (len != -1) {
            // Every matching deviceMap entry gets the same chunk, and the 40 ms pause follows once
            // per chunk, not once per device.
            deviceMap.forEach {
                if (it.value.ID == id) {
                    writeCharacteristicMap[it.value.ble_address]?.value = temp
                    bleGattMap[it.value.ble_address]?.writeCharacteristic(
                        writeCharacteristicMap[it.value.ble_address]
                    )
                }
            }
            delay(40)
        }
    }
    } finally {
        t.close()
    }
}

suspend fun sendUpgradeFile(upgradeRequest: UpgradeRequest, service: ConnectDeviceService) {
    withContext(Dispatchers.IO) {
        writeUpgradeFile(upgradeRequest, service)
    }
}
