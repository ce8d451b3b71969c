/*
 * Turns network availability changes into numeric states for DeviceConnectActivity. Each system
 * callback hops onto the UI thread, and the companion's public post methods forward to private
 * helpers that call networkStateChange. A lost network always reports 0. An available network
 * reports 3 if Wi-Fi is connected, 1 if a Wi-Fi hotspot is open, and 2 otherwise.
 */
package com.tornerex.diantu.ui.device.connect

import android.net.ConnectivityManager
import android.net.Network
import com.tornerex.common.utils.APUtils
import com.tornerex.common.utils.NetWorkUtils

/**
 * 设备连接网络回调
 */
class DeviceConnectNetworkCallback(
    private val activity: DeviceConnectActivity
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // runOnUiThread is used because networkStateChange is treated as UI work and must run on
        // the activity's main thread.
        activity.runOnUiThread { postAvailableTask(activity) }
    }

    override fun onLost(network: Network) {
        activity.runOnUiThread { postLostTask(activity) }
    }

    companion object {
        private fun onAvailable(activity: DeviceConnectActivity) {
            // Wi-Fi is checked before the hotspot, so state 1 is reported only when Wi-Fi is not
            // connected.
            if (NetWorkUtils.isWifiConnected(
                    activity
                )
            ) {
                activity.networkStateChange(3)
            } else if (APUtils.isWifiApOpen()) {
                //wifi热点已开启
                activity.networkStateChange(1)
            } else {
                activity.networkStateChange(2)
            }
        }

        private fun onLost(activity: DeviceConnectActivity) {
            activity.networkStateChange(0)
        }

        @JvmStatic
        fun postLostTask(activity: DeviceConnectActivity) {
            onLost(activity)
        }

        @JvmStatic
        fun postAvailableTask(activity: DeviceConnectActivity) {
            onAvailable(activity)
        }

    }
}
