/*
 * Waits one second in the caller's context and shows the progress dialog. It then runs the ad
 * download on the IO dispatcher.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后显示进度对话框并下载广告文件
 */
suspend fun DeviceConnectActivity.downloadAdAfterDelay() {
    delay(1000);
    showProgressDialog();//下载
    withContext(Dispatchers.IO) {
        downloadAdFromResponse()
    }
}
