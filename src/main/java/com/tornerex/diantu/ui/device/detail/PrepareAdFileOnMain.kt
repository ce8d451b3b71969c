/*
 * Runs waitAndPrepareAdFile on the main dispatcher with the given response and local path, so its
 * dialog opens there before saveAdFile runs.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DeviceDetailActivity.prepareAdFileOnMain(response: DeviceAdResponse, localPath: String) {
    withContext(Dispatchers.Main) {
        waitAndPrepareAdFile(response, localPath)
    }
}
