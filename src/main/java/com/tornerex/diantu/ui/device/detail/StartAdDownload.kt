/*
 * Starts downloading the ad file from the response's URL to the given local path through the view
 * model, on the main dispatcher.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceDetailActivity.startAdDownload(
    response: DeviceAdResponse,
    localPath: String
) {
    withContext(Dispatchers.Main) {
        mViewModel.downloadAdFile(response.adUrl, localPath)
    }
}
