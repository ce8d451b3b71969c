/*
 * Shows a non-cancelable loading dialog with the loading_now text for one second, then dismisses
 * it, all on the main thread.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DeviceDetailActivity.showLoadingThenCancel() {
    withContext(Dispatchers.Main) {
        val loadingNow = resources.getString(R.string.loading_now)
        showLoadingDialogCantCancel(loadingNow)
        delay(1000)
        cancelLoadingDialog()
    }
}
