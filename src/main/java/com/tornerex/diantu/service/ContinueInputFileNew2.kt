package com.tornerex.diantu.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun continueInputFileNew2(
    index: Int,
    service: DeviceService,
    address: String
) {
    // Chunked BLE writes and their delays run on the IO dispatcher.
    withContext(Dispatchers.IO) {
        continueInputFileNew2Chunks(index, service, address)
    }
}
