/*
 * Sends one entry of the service's sync byte list to one BLE address by splitting it with
 * splitIntoChunks(400) and writing each piece through that address's characteristic and GATT.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.utils.ToByteArrayUtil
import kotlinx.coroutines.delay

internal suspend fun continueInputFileNewBleChunks(
    index: Int,
    service: DeviceService,
    address: String
) {
    // An out-of-range index or a null entry ends the call with nothing sent.
    if (index >= service.syncByteArrayList.size || service.syncByteArrayList[index] == null)
        return
    val data = with(ToByteArrayUtil) {
        service.syncByteArrayList[index]!!.splitIntoChunks(400)
    }
    for (item in data) {
        if (item.isNotEmpty()) {
            service.writeCharacteristicMap[address]?.setValue(item)
            service.bleGattMap[address]?.writeCharacteristic(
                service.writeCharacteristicMap[address]
            )
            // Each non-empty chunk is followed by a 20 ms pause; empty chunks get no pause.
            delay(20)
        }
    }
}
