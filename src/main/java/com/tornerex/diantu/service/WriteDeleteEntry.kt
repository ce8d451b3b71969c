/*
 * Writes currentDeleteByteArray to the device found by its BLE address, then suspends the
 * coroutine for value.d milliseconds.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.database.DeviceEntity

import kotlinx.coroutines.delay

internal suspend fun DeviceService.writeDeleteEntry(value: DeviceEntity) {
    // If either map lacks the address, the null-safe calls skip that step without error.
    val characteristic = (writeCharacteristicMap)[value.ble_address]
    characteristic?.setValue(currentDeleteByteArray)
    val gatt = (bleGattMap)[value.ble_address]
    gatt?.writeCharacteristic(writeCharacteristicMap[value.ble_address])
    delay(value.d.toLong())
}
