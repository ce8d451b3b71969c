/*
 * Waits one second, then builds a space-separated hex frame with this device's stored password
 * spliced in as hex, turns it into bytes and writes it through the write characteristic cached
 * under the device's address.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil

import kotlinx.coroutines.delay

internal suspend fun DeviceService.writeDescriptorPassword(
    device: BluetoothDevice,
    gatt: BluetoothGatt?,
) {
    delay(1000)
    // The password is read under a key that includes the device address and falls back to a
    // default when none is stored.
    writeCharacteristicMap[device.address]?.setValue(
        ToByteArrayUtil.toByteArray(
            "FE 00 00 00 00 AF 00 00 00 00 00 00 00 ${
                CodeConvertUtils.ASCToHex(
                    DataStoreUtils.readStringData(
                        "connect_ap_device_pwd${device.address}",
                        "12345678"
                    )
                )
            }00 00 00 00 00 00 00 00 FD",
            " "
        )
    )
    // If gatt is null, the value stays set on the characteristic but nothing is sent.
    gatt?.writeCharacteristic(writeCharacteristicMap[device.address])
}
