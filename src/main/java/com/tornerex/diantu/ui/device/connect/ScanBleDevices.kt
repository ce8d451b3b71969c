/*
 * This runs a Bluetooth scan on the main thread. If Bluetooth is off, it only requests enabling
 * and returns. Otherwise it refreshes the list, shows a progress dialog and waits 30 seconds. It
 * then sets G's text according to whether the adapter holds any devices, and closes the dialog.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.core.LoadingDialog
import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * @description 扫描蓝牙列表
 **/
suspend fun DeviceConnectActivity.scanBleDevices() = withContext(Dispatchers.Main) {
    //判断蓝牙是否开启
    if (!isOpenBluetooth()) {
        openBluetooth()
        return@withContext
    }
    //蓝牙扫描
    refreshBleList()
    //显示加载弹窗
    showProgressDialog(resources.getString(R.string.device_searching_devices))
    // 30 * 1000 ms is 30 seconds, and the coroutine suspends without blocking the UI thread.
    delay(30 * 1000)
    // If the dialog was closed during the wait, the list is not checked.
    if (LoadingDialog.getmLoadingDialog()?.isShowing == true) {
        //没有蓝牙设备,提示一下
        if (connectAdapter.items.isNullOrEmpty()) {
            val string = resources.getString(R.string.no_device_found)
                toast(string)
            mViewBiding.G.text = resources.getString(R.string.no_device_found)
        } else {
            mViewBiding.G.setText(R.string.device_select_device)
        }
    } else {
        mViewBiding.G.setText(R.string.device_select_device)
    }
    cancelLoadingDialog()
}
