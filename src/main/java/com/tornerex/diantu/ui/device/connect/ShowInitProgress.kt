/*
 * Shows the progress dialog with the BLE initialization message.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.R

/**
 * 显示初始化进度对话框
 */
internal suspend fun DeviceConnectActivity.showInitProgressTask() {
    showProgressDialog(resources.getString(R.string.dtu_ble_init))
}
