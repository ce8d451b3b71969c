/*
 * Shows the initialization progress dialog on the main dispatcher, so background coroutines can
 * call it.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程显示进度对话框
 */
internal suspend fun DeviceConnectActivity.showInitProgressOnMain() {
    withContext(Dispatchers.Main) {
        showInitProgressTask()
    }
}
