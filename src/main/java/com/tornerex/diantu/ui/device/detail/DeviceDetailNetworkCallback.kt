/*
 * Turns connectivity callbacks into the numeric states DeviceDetailActivity.networkStateChange
 * expects. Each callback switches to the UI thread first, so the activity only sees state changes
 * there.
 */
package com.tornerex.diantu.ui.device.detail

import android.net.ConnectivityManager
import android.net.Network
import com.tornerex.common.utils.APUtils
import com.tornerex.common.utils.NetWorkUtils

internal class DeviceDetailNetworkCallback(
    private val activity: DeviceDetailActivity,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.runOnUiThread { handleNetworkAvailable(activity) }
    }

    override fun onLost(network: Network) {
        activity.runOnUiThread { handleNetworkLost(activity) }
    }

    companion object {
        fun handleNetworkAvailable(activity: DeviceDetailActivity) {
            // Order decides the code: Wi-Fi connected gives 3 even when the hotspot is also open,
            // an open hotspot without Wi-Fi gives 1, and anything else gives 2.
            when {
                NetWorkUtils.isWifiConnected(activity) -> activity.networkStateChange(3)
                APUtils.isWifiApOpen() -> activity.networkStateChange(1)
                else -> activity.networkStateChange(2)
            }
        }

        /**
         * Reports 0 without checking whether another network is still up.
         */
        fun handleNetworkLost(activity: DeviceDetailActivity) {
            activity.networkStateChange(0)
        }
    }
}
