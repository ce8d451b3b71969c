/*
 * Ends a countdown according to its type, on the main thread. Types 5 and 7 hide binding.d,
 * dismiss the loading dialog and show the Wi-Fi or the TCP error dialog, the same dialogs that
 * ConnectGattCallback opens for "#code:5" and "#code:7". Any other type does nothing.
 */
package com.tornerex.diantu.ui.personal.connect

import android.view.View
import com.tornerex.diantu.databinding.ActivityConnectBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 倒计时结束时按类型隐藏等待视图并提示连接错误
 */
internal class CountDownFinishAction(
    private val type: Int,
    private val connectActivity: ConnectActivity
) {
    companion object {
        private inline val ConnectActivity.binding: ActivityConnectBinding
            get() = mViewBiding as ActivityConnectBinding

        private fun hideWaitStatusView(activity: ConnectActivity) {
            activity.binding.d.visibility = View.GONE
        }
    }

    /**
     * Suspends until the UI work is done; it can be called from any dispatcher because withContext
     * switches to Main.
     */
    suspend fun execute() {
        withContext(Dispatchers.Main) {
            when (type) {
                5 -> {
                    hideWaitStatusView(connectActivity)
                    connectActivity.cancelLoadingDialog()
                    connectActivity.showWifiConnectErrorDialog()
                }

                7 -> {
                    hideWaitStatusView(connectActivity)
                    connectActivity.cancelLoadingDialog()
                    connectActivity.showTCPConnectErrorDialog()
                }
            }
        }
    }
}
