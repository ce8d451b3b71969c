/*
 * Shows a message dialog for a Wi-Fi connect failure; its single OK button hands cleanup to
 * WifiConnectErrorListener.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog

internal fun DeviceDetailActivity.showWifiConnectErrorDialogAction() {
    HisignDialog.MessageDialogBuilder(this).setMessage(R.string.wifi_connect_error)
        .addAction("OK", WifiConnectErrorListener(this))
        .show()
}
