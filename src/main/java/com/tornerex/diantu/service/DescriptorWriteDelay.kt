/*
 * After a one-second pause, builds a frame with a zero length, command byte AF and the password
 * stored for this address. It writes that frame to the characteristic registered in
 * writeCharacteristicMap.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.utils.CodeConvertUtils
import kotlinx.coroutines.delay

internal suspend fun BleDeviceService.descriptorWriteDelay(
    device: BluetoothDevice,
    gatt: BluetoothGatt?
) {
    delay(1000)
    writeCharacteristicMap[device.address]?.setValue(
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
    // Nothing is sent if gatt is null or no characteristic is stored for the address.
    gatt?.writeCharacteristic(writeCharacteristicMap[device.address])
}
