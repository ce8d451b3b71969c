/*
 * Shows the Wi-Fi connect error message. Its OK button clears the connecting state and closes the
 * progress dialog.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog

fun ConnectActivity.showTcpConnectError(){
    val builder = HisignDialog.MessageDialogBuilder(this)
    builder.setMessage(R.string.wifi_connect_error)
        .addAction("OK",
            ConnectActivityTcpErrorListener(this)).show()
}
