/*
 * Shows a progress dialog for two seconds, then cancels it and finishes.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.delay

internal suspend fun DeviceDetailActivity.showProgressThenFinish() {
    showProgressDialog()
    delay(2_000)
    cancelLoadingDialog()
    finish()
}
