/*
 * Writes the same zero-length AF frame as descriptorWriteDelay, carrying the password stored for
 * this address. It waits two seconds instead of one, and it uses the characteristic passed in
 * rather than the one held in writeCharacteristicMap.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.utils.CodeConvertUtils
import kotlinx.coroutines.delay

internal suspend fun BleDeviceService.servicesDiscoveredDelay(
    writeCharacteristic: BluetoothGattCharacteristic,
    device: BluetoothDevice,
    gatt: BluetoothGatt?
) {
    delay(2000)
    writeCharacteristic.setValue(
        toByteArray(
            "FE " +
                    "00 00 00 00 AF 00 00 00 00 00 00 00 " +
                    CodeConvertUtils.ASCToHex(
                        DataStoreUtils.readStringData(
                            "connect_ap_device_pwd" + device.address,
                            "12345678"
                        )
                    ) +
                    "00 00 00 00 00 00 00 00 FD", " "
        )
    )
    // With a null gatt the frame is set on the characteristic but never written.
    gatt?.writeCharacteristic(writeCharacteristic)
}
