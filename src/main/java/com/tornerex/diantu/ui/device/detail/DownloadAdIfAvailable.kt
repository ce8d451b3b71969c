package com.tornerex.diantu.ui.device.detail

import android.os.Environment
import util.PathUtils
import java.io.File

internal fun DeviceDetailActivity.downloadAdIfAvailable() {
    // Does nothing while deviceAdResponse is null, so no download starts before an ad response has
    // arrived.
    mViewModel.deviceAdResponse.value?.let {
        // the last path segment of the ad URL is used as the local file name
        val fileName = PathUtils.getItem(it.adUrl.split("/"), -1) as String?
        val filePath = PathUtils.joinPath(
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath, File.separator, fileName
        )
        mViewModel.downloadAdFile(it.adUrl, filePath)
    }
}
