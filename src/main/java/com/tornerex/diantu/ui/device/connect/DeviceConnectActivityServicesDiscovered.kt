/*
 * Waits two seconds, then sets the write characteristic to a fixed command and writes it over the
 * activity's GATT connection on the IO dispatcher.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.utils.ToByteArrayUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 服务发现
 */
internal suspend fun DeviceConnectActivity.writeAfterServicesDiscovered() {
    delay(2000)
    withContext(Dispatchers.IO) {
        writeCharacteristic?.value = ToByteArrayUtil.toByteArray(
            "FE 00 00 00 00 CF 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 FD",
            " "
        )
        // A null characteristic skips both the value update and the write.
        writeCharacteristic?.apply {
            bluetoothGatt.writeCharacteristic(writeCharacteristic)
        }
    }
}
