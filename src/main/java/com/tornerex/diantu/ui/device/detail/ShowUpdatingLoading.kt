/*
 * Shows the context loading indicator with the device-updating text, switching to the main
 * dispatcher so any coroutine can call it.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DeviceDetailActivity.showUpdatingLoading() {
    withContext(Dispatchers.Main) {
        val string = resources.getString(R.string.device_updating)
        showContextLoading(string)
    }
}
