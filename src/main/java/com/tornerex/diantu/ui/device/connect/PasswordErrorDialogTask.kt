/*
 * Undoes a connect attempt after a password error: it clears isConnectting, sets f to the third
 * tip background, shows x, and stops the timer and loading dialog.
 */
package com.tornerex.diantu.ui.device.connect

import android.view.View
import com.tornerex.diantu.R

internal class PasswordErrorDialogTask(
    private val activity: DeviceConnectActivity
) {
    suspend fun run() {
        activity.isConnectting = false
        activity.mViewBiding.f.setBackgroundResource(R.drawable.connect_tips_3)
        activity.mViewBiding.x.visibility = View.VISIBLE
        activity.timer?.cancel()
        activity.cancelLoadingDialog()
    }
}
