/*
 * Waits one second, then shows the loading dialog with the same string resource as
 * showLoadingDialog.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DeviceDetailActivity.waitAndPrepareAdFile(response: DeviceAdResponse, localPath: String) {
    delay(1_000)
    showProgressDialog(resources.getString(2131756135))
    // saveAdFile runs on the IO dispatcher, and the dialog is not closed in this function.
    withContext(Dispatchers.IO) {
        saveAdFile(response, localPath)
    }
}
