/*
 * Runs waitAndDownloadAd on the main dispatcher, where its progress dialog is shown.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DeviceDetailActivity.downloadAdOnMain() {
    withContext(Dispatchers.Main) {
        waitAndDownloadAd()
    }
}
