/*
 * Shows the wrong-password state: stops connecting, the timer and the progress dialog, and marks
 * the device password field as failed.
 */
package com.tornerex.diantu.ui.personal.connect

import android.view.View
import com.tornerex.diantu.R

fun ConnectActivity.handlePasswordError() {
    setConnectting(false)
    mViewBiding.etDevicePwd.setBackgroundResource(R.drawable.connect_failed)
    mViewBiding.tvPwdError.visibility = View.VISIBLE
    timer?.cancel()
    cancelLoadingDialog()
}
