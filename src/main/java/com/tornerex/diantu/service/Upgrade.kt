/*
 * Runs upgradeWrite for one device on the IO dispatcher and suspends the caller until it finishes.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BleDeviceService.upgrade(request: UpgradeRequest, upgradeDevice: DeviceEntity) {
    withContext(Dispatchers.IO) {
        upgradeWrite(request, upgradeDevice)
    }
}
