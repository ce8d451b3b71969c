/*
 * Shows a loading dialog the user cannot dismiss, then runs the single-file send on the IO
 * dispatcher, suspending until it finishes.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送到设备：先显示不可取消的加载框，再切到 IO 线程发送
 */
suspend fun GraffitiAnimationActivity.showSendDeviceLoading() {
    showLoadingDialogCantCancel(resources.getString(R.string.common_graffiti_sending_device))
    withContext(Dispatchers.IO) {
        sendDeviceSingleFile()
    }
}
