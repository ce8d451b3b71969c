package app

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.library.utils.NetworkUtils
import com.tornerex.library.utils.OnNetworkStatusChangedListener

/** The application context for views that have none of their own at hand (EmptyView). */
object AppContextHolder {
    val appContext: Context
        get() = BaseApplication.baseAppContext

    private val networkListeners = linkedSetOf<OnNetworkStatusChangedListener>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Tells listener, on the main thread, when the network goes away or comes back (its callers
     * are the post lists): one system callback serves all listeners while any is
     * registered.
     */
    fun registerNetworkListener(listener: OnNetworkStatusChangedListener) {
        networkListeners.add(listener)
        if (networkCallback != null) return
        val main = Handler(Looper.getMainLooper())
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                main.post { networkListeners.toList().forEach { it.onConnected(NetworkUtils.NetworkType.NETWORK_WIFI) } }
            }

            override fun onLost(network: Network) {
                main.post { networkListeners.toList().forEach { it.onDisconnected() } }
            }
        }
        (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.registerDefaultNetworkCallback(callback)
        networkCallback = callback
    }

    fun unregisterNetworkListener(listener: OnNetworkStatusChangedListener) {
        networkListeners.remove(listener)
        if (networkListeners.isNotEmpty()) return
        networkCallback?.let { (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(it) }
        networkCallback = null
    }
}
