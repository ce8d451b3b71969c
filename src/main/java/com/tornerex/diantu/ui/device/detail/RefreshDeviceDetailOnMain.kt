/*
 * Runs the activity's detail UI update on the main dispatcher and suspends the caller until it
 * finishes.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun refreshDeviceDetailOnMain(activity: DeviceDetailActivity) {
    withContext(Dispatchers.Main) {
        activity.updateDeviceDetailUi()
    }
}
