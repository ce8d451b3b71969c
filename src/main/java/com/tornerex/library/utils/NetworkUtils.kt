package com.tornerex.library.utils

/** Network kinds reported to network status listeners. */
object NetworkUtils {
    enum class NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_NO
    }
}

/** Told when the network goes away or comes back, with the kind of network. */
interface OnNetworkStatusChangedListener {
    fun onDisconnected()
    fun onConnected(networkType: NetworkUtils.NetworkType?)
}

/** The same listener under the name some screens use. */
typealias NetworkStatusListener = OnNetworkStatusChangedListener
