/*
 * Writes currentDeleteByteArray to one device's BLE characteristic, then waits that device's d
 * milliseconds. An unknown BLE address sends nothing but still waits.
 */
package com.tornerex.diantu.service

import android.annotation.SuppressLint

import com.tornerex.diantu.data.bean.database.DeviceEntity

import kotlinx.coroutines.delay

@SuppressLint("MissingPermission")
internal suspend fun BleDeviceService.writeDeleteStep(value: DeviceEntity){
    writeCharacteristicMap[value.ble_address]?.value = currentDeleteByteArray
    bleGattMap[value.ble_address]?.writeCharacteristic(writeCharacteristicMap[value.ble_address])
    delay(value.d.toLong())
}
