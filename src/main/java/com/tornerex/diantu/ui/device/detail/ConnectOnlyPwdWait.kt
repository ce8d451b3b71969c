/*
 * Polls every second while isBLEConnectting is set; once currentBleDevice is non-null it clears
 * the flag and shows the password dialog.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.delay

/**
 * 检查连接密码对话框是否需要显示
 */
internal suspend fun DeviceDetailActivity.waitForConnectOnlyPwdDialog() {
    while (this.isBLEConnectting) {
        if (currentBleDevice != null) {
            isBLEConnectting = false
            showConnectOnlyPwdDialog(currentBleDevice!!.address, currentBleDevice!!)
        }
        delay(1000)
    }
}
