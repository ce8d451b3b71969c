/*
 * Shows the default progress dialog on the main dispatcher, suspending the caller until it
 * returns.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 切换到主线程执行
 */
internal suspend fun DeviceConnectActivity.showProgressDialogOnMain() {
    withContext(Dispatchers.Main) {
        showProgressDialog()
    }
}
