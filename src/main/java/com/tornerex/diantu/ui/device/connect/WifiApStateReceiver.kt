/*
 * Only while Wi-Fi is not connected, this receiver handles WIFI_AP_STATE_CHANGED broadcasts and
 * passes their wifi_state value to updateNetworkState on the UI thread.
 */
package com.tornerex.diantu.ui.device.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tornerex.common.utils.NetWorkUtils

class WifiApStateReceiver(var activity: DeviceConnectActivity) : BroadcastReceiver() {
    companion object{
       fun updateNetworkState(activity: DeviceConnectActivity,state: Int){
            // With a network connection, the activity gets code 1 for state 13 and code 2 for any
            // other state. Without a connection, it gets code 0.
            if (NetWorkUtils.isNetConnected(activity!!)) {
                // 13: 热点已开启
                if (state == 13) {
                    activity?.networkStateChange(1)
                } else {
                    activity?.networkStateChange(2)
                }
            } else {
                activity?.networkStateChange(0)
            }
       }
    }
    override fun onReceive(context: Context?, intent: Intent) {
        // 检测 WiFi 热点是否开启或关闭的广播
        if (!NetWorkUtils.isWifiConnected(activity) && intent.action == "android.net.wifi.WIFI_AP_STATE_CHANGED") {
            // A missing extra reads as 0, so it never yields code 1.
            val state = intent.getIntExtra("wifi_state", 0)
            activity?.runOnUiThread { updateNetworkState(activity, state) }
        }
    }
}
