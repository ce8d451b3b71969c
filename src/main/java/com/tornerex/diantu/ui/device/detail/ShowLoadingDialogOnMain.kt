/*
 * Switches to the main dispatcher before showing the loading dialog through showLoadingDialog.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DeviceDetailActivity.showLoadingDialogOnMain() {
    withContext(Dispatchers.Main) {
        showLoadingDialog()
    }
}
