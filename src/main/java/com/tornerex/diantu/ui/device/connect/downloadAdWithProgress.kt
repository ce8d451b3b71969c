/*
 * Shows the progress dialog, waits one second, then on the IO dispatcher builds a path in the
 * app's external Downloads folder and starts the view model's download of the ad URL to it.
 */
package com.tornerex.diantu.ui.device.connect

import android.os.Environment
import com.tornerex.diantu.data.bean.response.DeviceAdResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 下载广告文件
 */
suspend fun DeviceConnectActivity.downloadAdWithProgress(data: DeviceAdResponse) {
    withContext(Dispatchers.Main) {
        showProgressDialog()
        delay(1000)

        withContext(Dispatchers.IO) {
            // Takes the last slash-separated segment, so .../ads/promo.mp4 gives promo.mp4.
            val fileName = data.adUrl.split("/").getOrElse(data.adUrl.split("/").size - 1) { "" }
            val folderName = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
            val descFilePath = "$folderName${File.separator}$fileName"

            mViewModel.downloadAdFile(data.adUrl, descFilePath)
        }
    }
}
