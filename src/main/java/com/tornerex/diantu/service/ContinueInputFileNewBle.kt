/*
 * Moves the chunked BLE write of one queued sync entry onto the IO dispatcher and suspends until
 * done.
 */
package com.tornerex.diantu.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun continueInputFileNewBle(
    index: Int,
    service: DeviceService,
    address: String
) {
    withContext(Dispatchers.IO) {
        continueInputFileNewBleChunks(index, service, address)
    }
}
