/*
 * Turns Bluetooth on if it is off. Otherwise it refreshes the device list and shows a progress
 * dialog, and the caller stays suspended until it closes.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.diantu.R
import kotlinx.coroutines.delay

suspend fun ConnectActivity.refreshBluetoothOrWait() {
    if (!isOpenBluetooth()) {
        openBluetooth()  //打开蓝牙
    } else {
        refreshBleList()
        val loadingNow = resources.getString(R.string.my_computer)
        showProgressDialog(loadingNow)
        //等待30秒后关闭进度框
        delay(30000)
        cancelLoadingDialog()
    }
}
