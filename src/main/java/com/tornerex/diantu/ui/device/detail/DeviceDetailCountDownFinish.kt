/*
 * Reacts when a countdown ends, chosen by type. Types 5 and 7 hide e, uncheck M, close the loading
 * dialog and call showWifiConnectErrorDialog or showTCPConnectErrorDialog. Type 9 closes both
 * loaders at once, toasts and posts an overtime event. Any other type does nothing.
 */
package com.tornerex.diantu.ui.device.detail

import android.view.View

import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityDeviceDetailBinding
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * 处理计时器结束后的操作
 */
internal fun DeviceDetailActivity.handleCountDownFinish(type: Int) {
    when (type) {
        5 -> {
            mViewBiding.e.visibility = View.GONE
            mViewBiding.M.isChecked = false
            cancelLoadingDialog()
            showWifiConnectErrorDialog()
            mViewBiding.M.isChecked = false
        }

        7 -> {
            mViewBiding.e.visibility = View.GONE
            mViewBiding.M.isChecked = false
            cancelLoadingDialog()
            showTCPConnectErrorDialog()
            mViewBiding.M.isChecked = false
        }

        9 -> {
            cancelContextLoadingNow()
            cancelLoadingDialogNow()
            mViewBiding.M.isChecked = false
            val msg: String = resources.getString(R.string.connect_overtime)
            toast(msg)
            // If deviceEntity or its ble_address is null, toString() posts the text "null" rather
            // than skipping the post.
            val observable: Observable<String> = LiveEventBus.get("connect_ble_device_overtime")
            observable.post(deviceEntity?.ble_address.toString())
        }
    }
}
