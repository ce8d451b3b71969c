/*
 * Runs downloadAdAfterDelay on the main dispatcher so its progress dialog is shown from the UI
 * thread.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 显示进度对话框并下载广告文件
 */
internal suspend fun DeviceConnectActivity.downloadAdAfterDelayOnMain() {
    withContext(Dispatchers.Main) {
        downloadAdAfterDelay()
    }
}
