/*
 * Waits two seconds, then builds the same password frame as the descriptor path and writes it to
 * the characteristic the caller passes in. The password is looked up by device address, with a
 * default when none is stored.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil

import kotlinx.coroutines.delay

internal suspend fun DeviceService.writeServicePassword(
    characteristic: BluetoothGattCharacteristic,
    device: BluetoothDevice,
    gatt: BluetoothGatt?,
) {
    delay(2000)
    // The value goes on the caller's characteristic object, not on the one cached in
    // writeCharacteristicMap.
    characteristic.setValue(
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
    // If gatt is null, the value is set but never written.
    gatt?.writeCharacteristic(characteristic)
}
