/*
 * Runs showConnectDialogDelayed on the main dispatcher, so its view updates happen on the UI
 * thread.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showConnectDialogOnMain(activity: DeviceDetailActivity) {
    withContext(Dispatchers.Main) {
        showConnectDialogDelayed(activity)
    }
}
