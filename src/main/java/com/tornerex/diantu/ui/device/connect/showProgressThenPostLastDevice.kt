/*
 * Shows the progress dialog, waits one second, then posts an order for the last device on the
 * event bus from the IO dispatcher.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 显示进度后发送最后设备信息
 */
suspend fun DeviceConnectActivity.showProgressThenPostLastDevice() {
    showProgressDialog()
    delay(1000)

    // 执行发送操作
    withContext(Dispatchers.IO) {
        // If lastDeviceEntity is null, the ID argument becomes the string "null".
        LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
            SingleDeviceOrderEntity(38, lastDeviceEntity?.ID.toString(), lastDeviceEntity)
        )
    }
}
