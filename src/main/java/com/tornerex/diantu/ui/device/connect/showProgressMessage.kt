/*
 * Switches to the main dispatcher so that the progress dialog shows the string resource's text
 * from any calling thread.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 显示进度消息
 */
suspend fun DeviceConnectActivity.showProgressMessage(messageResId: Int) {

    withContext(Dispatchers.Main) {
        showProgressDialog(resources.getString(messageResId))
    }
}
