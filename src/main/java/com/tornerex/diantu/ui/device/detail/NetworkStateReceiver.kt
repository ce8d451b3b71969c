/*
 * Reacts to hotspot state broadcasts only while Wi-Fi is not connected: it reads the wifi_state
 * extra and, on the UI thread, reports 0 to the activity when there is no network, 1 when the
 * state is 13, otherwise 2.
 */
package com.tornerex.diantu.ui.device.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tornerex.common.utils.NetWorkUtils

/**
 * 用来监听网络状态的广播接收者
 */
class NetworkStateReceiver(private val activity: DeviceDetailActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // While Wi-Fi is connected, every broadcast is ignored.
        if (!NetWorkUtils.isWifiConnected(activity)) {
            when (intent.action) {
                /*wifi状态监听*/
                "android.net.wifi.WIFI_AP_STATE_CHANGED" -> {
                    // A missing extra reads as 0, which yields 2 if a network is up.
                    val apStateCode = intent.getIntExtra(
                        "wifi_state",
                        0
                    )
                    activity.runOnUiThread(
                        Runnable {
                            updateNetworkState(
                                activity, apStateCode
                            )
                        }
                    )
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Connectivity is checked before the state code, so without a network the code is ignored.
         */
        private fun updateNetworkState(activity: DeviceDetailActivity, i: Int) {
            if (NetWorkUtils.isNetConnected(activity)) { //有网络即判断此时wifi还是手机热点
                if (i == 13) {
                    activity.networkStateChange(1)
                } else {
                    activity.networkStateChange(2)
                }
            } else { //没有网络情况下
                activity.networkStateChange(0)
            }
        }
    }
}
