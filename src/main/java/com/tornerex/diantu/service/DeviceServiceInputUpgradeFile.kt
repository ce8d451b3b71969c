/*
 * Moves the firmware upgrade-file input work onto the IO dispatcher and suspends until
 * inputUpgradeFileWork returns.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.request.UpgradeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//输入固件升级文件
suspend fun DeviceService.runUpgradeInput(upgradeRequest: UpgradeRequest) {
    withContext(Dispatchers.IO) {
        inputUpgradeFileWork(upgradeRequest)
    }
}
