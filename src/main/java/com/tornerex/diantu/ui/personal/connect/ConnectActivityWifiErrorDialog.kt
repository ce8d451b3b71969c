/*
 * Shows a message dialog on the activity with the connection error tip and a single OK action
 * handled by ConnectActivityWifiErrorListener for this activity.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.library.commondialog.HisignDialog

/**
 * 提示Wi-Fi连接异常消息的 Dialog
 */
internal fun ConnectActivity.showWifiConnectErrorMessage() {
    HisignDialog.MessageDialogBuilder(this@showWifiConnectErrorMessage)
        .setMessage(com.tornerex.diantu.R.string.personal_connect_error_tip)
        .addAction("OK", ConnectActivityWifiErrorListener(this@showWifiConnectErrorMessage))
        .show()
}
