/*
 * Receiver that handles Wi-Fi hotspot state broadcasts only while the device is not on Wi-Fi. It
 * reports a code to ConnectActivity.networkStateChange on the UI thread: 0 when there is no
 * network, 1 for state 13, and 2 for any other state.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tornerex.common.utils.NetWorkUtils

class ConnectNetworkReceiver(private val activity: ConnectActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (!NetWorkUtils.isWifiConnected(activity) && intent.action.equals(
                "android.net.wifi.WIFI_AP_STATE_CHANGED"
            )
        ) {
            // If the extra is missing, this reads 0, which gives code 2 when a network is present.
            val state = intent.getIntExtra("wifi_state", 0)
            activity.runOnUiThread { dispatchNetworkState(activity, state) }
        }
    }

    companion object {
        /**
         * Network connectivity is checked before the hotspot state, so being offline gives 0
         * whatever the state.
         */
        fun dispatchNetworkState(activity: ConnectActivity, state: Int) {
            if (NetWorkUtils.isNetConnected(activity)) {
                // 13: hotspot enabled
                if (state == 13) {
                    activity.networkStateChange(1)
                } else {
                    activity.networkStateChange(2)
                }
            } else {
                activity.networkStateChange(0)
            }
        }
    }
}
