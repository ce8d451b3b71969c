package com.tornerex.diantu.service

import kotlinx.coroutines.delay

internal suspend fun BleDeviceService.changePwdWrite(deviceName: String, code: ByteArray) {
    // Every device whose ID matches gets the same code, 40 ms apart, and isFromChangePwd is set
    // before each write.
    deviceMap.entries.forEach {
        if (deviceName == it.value.ID) {
            isFromChangePwd = true
            writeCharacteristicMap[it.value.ble_address]?.value = code
            bleGattMap[it.value.ble_address]?.writeCharacteristic(writeCharacteristicMap[it.value.ble_address])
            delay(40)
        }
    }
}
