/*
 * Shows the progress dialog with the shared hint text, switching to the main dispatcher first.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DeviceDetailActivity.showProgressLoading() {
    withContext(Dispatchers.Main) {
        showProgressDialog(resources.getString(R.string.hisign_hint))
    }
}
