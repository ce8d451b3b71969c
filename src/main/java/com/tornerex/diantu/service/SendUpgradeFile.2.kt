package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.request.UpgradeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendUpgradeFile(upgradeRequest: UpgradeRequest, service: ConnectDeviceService) {
    // Socket writes block, so the work runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        writeUpgradeFile(upgradeRequest, service)
    }
}
