/*
 * Shows a message dialog for a TCP connect failure; its single OK button hands cleanup to
 * TcpConnectErrorListener.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog

internal fun DeviceDetailActivity.showTcpConnectErrorDialogAction() {
    HisignDialog.MessageDialogBuilder(this).setMessage(R.string.tcp_connect_error)
        .addAction("OK", TcpConnectErrorListener(this)).show()

}
