/*
 * Keeps one system default-network callback that all registered listeners share. The first
 * register installs it, later registers only join the list, and the unregister that empties the
 * list removes it. The system calls back on its own thread, so each event is posted to the main
 * looper and delivered to a copy of the list; a listener that unregisters while being told does
 * not disturb the loop. onAvailable takes the transport from the network's capabilities: Wi-Fi
 * first, then cellular, else null.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.library.utils.NetworkUtils
import com.tornerex.library.utils.OnNetworkStatusChangedListener

/**
 * Tells the registered listeners, on the main thread, when the device's network goes away or
 * comes back (with its kind), from the system's default-network callback, held while anyone
 * listens. Its caller is the community home's post pages.
 */
object NetworkStatusMonitor {
    private val listeners = mutableListOf<OnNetworkStatusChangedListener>()
    private val main = Handler(Looper.getMainLooper())
    private var callback: ConnectivityManager.NetworkCallback? = null

    private fun manager(): ConnectivityManager? =
        BaseApplication.baseAppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun register(listener: OnNetworkStatusChangedListener) {
        // A listener registered twice is kept once, so a single unregister removes it.
        if (listener !in listeners) listeners.add(listener)
        if (callback != null) return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val caps = manager()?.getNetworkCapabilities(network)
                val type = when {
                    caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetworkUtils.NetworkType.NETWORK_WIFI
                    caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetworkUtils.NetworkType.NETWORK_MOBILE
                    else -> null
                }
                main.post { listeners.toList().forEach { it.onConnected(type) } }
            }

            override fun onLost(network: Network) {
                main.post { listeners.toList().forEach { it.onDisconnected() } }
            }
        }
        callback = cb
        manager()?.registerDefaultNetworkCallback(cb)
    }

    fun unregister(listener: OnNetworkStatusChangedListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            // runCatching keeps a failing unregister from skipping the reset below, so the next
            // register installs a fresh callback.
            callback?.let { runCatching { manager()?.unregisterNetworkCallback(it) } }
            callback = null
        }
    }
}
