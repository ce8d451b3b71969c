/*
 * Writes one order code to a device's BLE write characteristic after a 30 ms pause, finding both
 * the characteristic and its GATT connection by the entity's ble_address string in the service's
 * maps.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothGattCharacteristic
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import kotlinx.coroutines.delay

private class DelayedCharacteristicWriter(
    private val service: BleDeviceService,
    private val entry: Map.Entry<String, DeviceEntity>,
    private val order: Int
) {
    // After a short pause, sends the order code to the device's write characteristic without waiting for a response
    suspend fun write() {
        delay(30)
        // If no characteristic is stored for this address, the ?. calls set nothing.
        service.writeCharacteristicMap[entry.value.ble_address.toString()]?.writeType =
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE

        service.writeCharacteristicMap[entry.value.ble_address.toString()]?.value =
            CodeConvertUtils.getOrderCode(order, entry.value.ble_address.toString())

        // Type and value must be set first, because this call sends whatever the characteristic
        // object currently holds.
        service.bleGattMap[entry.value.ble_address.toString()]?.writeCharacteristic(
            service.writeCharacteristicMap[entry.value.ble_address.toString()]
        )
    }
}
