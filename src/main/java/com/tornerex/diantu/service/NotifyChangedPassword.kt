/*
 * Pushes a changed-password code over BLE to each device whose ID matches the given name, running
 * on the IO dispatcher.
 */
package com.tornerex.diantu.service

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DeviceService.notifyChangedPassword(
    deviceName: Ref.ObjectRef<String>,
    code: Ref.ObjectRef<ByteArray>
) = withContext(Dispatchers.IO) {
    for (entry in deviceMap.entries) {
        if (deviceName.element == entry.value.ID) {
            fromChangePwd = true
            writeCharacteristicMap[entry.value.ble_address]?.value = code.element
            bleGattMap[entry.value.ble_address]?.writeCharacteristic(
                writeCharacteristicMap[entry.value.ble_address]
            )
            // Each matching write is followed by a 20 ms pause before the next device is written.
            delay(20)
        }
    }
}
