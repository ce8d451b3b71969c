/*
 * The dialog update runs on the main dispatcher, while the five-second wait and the flag reset run
 * on the caller's dispatcher.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 在主线程显示提示，5 秒后清除屏幕参数对话框显示标记
 */
suspend fun DeviceConnectActivity.showScreenParamsDialogThenHide(messageResId: Int) {
    withContext(Dispatchers.Main) {
        showProgressDialog(resources.getString(messageResId))
    }

    delay(5000)
    screenParamsDialogShow = false
}
