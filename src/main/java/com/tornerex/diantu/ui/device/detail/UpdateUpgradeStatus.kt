/*
 * Passes a possibly null upgrade status to handleUpgradeStatus on the main dispatcher.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 更新升级状态
private suspend fun DeviceDetailActivity.updateUpgradeStatus(status: Int?) {
    withContext(Dispatchers.Main) {
        handleUpgradeStatus(status)
    }
}
