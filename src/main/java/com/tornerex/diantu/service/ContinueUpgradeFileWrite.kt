/*
 * Reads the file at service.currentUpgrading in 400-byte blocks and writes each block over BLE to
 * every device whose ID equals id, waiting 40 ms between blocks. A 1000-byte file goes out as 400,
 * 400 and 200 bytes. currentUpgrading is left as it was when done.
 */
package com.tornerex.diantu.service

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import kotlinx.coroutines.delay

internal suspend fun continueUpgradeFileWrite(service: DeviceService, id: String) {
    if (TextUtils.isEmpty(service.currentUpgrading)) {
        return
    }
    val fis = FileInputStream(File(service.currentUpgrading))
    try {
    var buffer = ByteArray(400)
    var hasRead = 0
    while (fis.read(buffer).also { hasRead = it } != -1) {
        // 读取不足缓冲区大小时截取实际读取的长度
        if (hasRead < 400) {
            buffer = Arrays.copyOfRange(buffer, 0, hasRead)
        }
        if (hasRead != -1) {
            // Each matching device gets the same block; the safe calls skip a device with no
            // characteristic or GATT entry.
            for (device in service.deviceMap.entries.iterator()) {
                if (device.value.ID == id) {
                    service.writeCharacteristicMap[device.value.ble_address]?.setValue(
                        buffer
                    )
                    service.bleGattMap[device.value.ble_address]?.writeCharacteristic(
                        service.writeCharacteristicMap[device.value.ble_address]
                    )
                }
            }
            delay(40)
        }
    }
    } finally {
        // Runs even when a write or the delay throws, including on coroutine cancellation.
        fis.close()
    }
}
