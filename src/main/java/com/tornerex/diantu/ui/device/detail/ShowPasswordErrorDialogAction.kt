/*
 * Resets the screen after a wrong password: ends the connecting state, cancels any running timer
 * and hides the loading dialog.
 */
package com.tornerex.diantu.ui.device.detail

import android.view.View
import com.tornerex.diantu.R

internal fun DeviceDetailActivity.showPasswordErrorDialogAction() {
    isConnectting = false
    mViewBiding.h.setBackgroundResource(R.drawable.shield_disable)
    mViewBiding.W.visibility = View.VISIBLE
    timer?.cancel()
    cancelLoadingDialog()
}
