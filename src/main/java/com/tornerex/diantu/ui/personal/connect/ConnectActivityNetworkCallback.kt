/*
 * Reports connectivity changes to the activity as a numeric state. The callbacks arrive off the
 * main thread, so each one switches to the UI thread before it calls networkStateChange.
 */
package com.tornerex.diantu.ui.personal.connect

import android.net.ConnectivityManager
import android.net.Network
import com.tornerex.common.utils.APUtils
import com.tornerex.common.utils.NetWorkUtils

class ConnectActivityNetworkCallback(private val activity: ConnectActivity) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        activity.runOnUiThread { notifyAvailable(activity) }
    }
    override fun onLost(network: Network) {
        activity.runOnUiThread { notifyLost(activity) }
    }

    companion object {
        // 3: wifi connected, 1: hotspot open, 2: other network
        @JvmStatic
        fun notifyAvailable(activity: ConnectActivity) {
            // Wi-Fi is checked first, so an active Wi-Fi link reports 3 even when the hotspot is
            // also open.
            if (NetWorkUtils.isWifiConnected(activity)) {
                activity.networkStateChange(3)
            } else if (APUtils.isWifiApOpen()) {
                activity.networkStateChange(1)
            } else {
                activity.networkStateChange(2)
            }
        }

        @JvmStatic
        fun notifyLost(activity: ConnectActivity) {
            // Any lost network reports 0, without checking whether another network is still up.
            activity.networkStateChange(0)
        }
    }
}
