/*
 * Starts downloading the current ad into the app's external Downloads directory. The file is named
 * after the URL's last path segment. Nothing happens if no ad response is set.
 */
package com.tornerex.diantu.ui.device.connect

import android.os.Environment
import java.io.File

/**
 * 从响应中下载广告文件
 */
internal suspend fun DeviceConnectActivity.downloadAdFromResponse() {
    mViewModel.deviceAdResponse.value?.let {
        val fileName: String =
            it.adUrl.split("/").let { parts -> parts[parts.size - 1] }

        val path: String =
            getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS
            )?.absolutePath + File.separator + fileName
        mViewModel.downloadAdFile(it.adUrl, path)
    }
}
