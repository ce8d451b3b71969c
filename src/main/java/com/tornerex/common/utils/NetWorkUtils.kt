/*
 * Connectivity queries through ConnectivityManager and the java.net interface list. isNetConnected
 * reads the older NetworkInfo of the active network. isWifiConnected reads the active network's
 * capabilities. Both answer false when there is no connectivity service or no active network. The
 * IP lookup walks the interfaces in the order the system lists them, whatever the network state.
 */
package com.tornerex.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Network state helpers:
 * connected at all, on Wi-Fi, and the phone's own IPv4 address.
 */
object NetWorkUtils {
    private fun capabilities(context: Context): NetworkCapabilities? {
        // Null when the system has no connectivity service or there is no active network; callers
        // read null as not connected.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    @JvmStatic
    fun isNetConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** The first non-loopback IPv4 address of the phone, "" when it has none. */
    @JvmStatic
    fun getIPAddress(context: Context): String = getInetAddress(context)

    @JvmStatic
    fun getInetAddress(context: Context): String {
        // getNetworkInterfaces may give null when the machine has no interfaces, and then there is
        // no address.
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
        for (ni in interfaces) {
            for (address in ni.inetAddresses) {
                // Only IPv4 counts, and the first non-loopback address wins, whichever interface
                // it is on.
                if (!address.isLoopbackAddress && address is Inet4Address) return address.hostAddress ?: ""
            }
        }
        return ""
    }
}
