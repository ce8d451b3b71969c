/*
 * Button handler for the TCP error dialog. Every button, whatever its index, clears the connecting
 * flag, hides the loading dialog and dismisses the dialog.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectActivityTcpErrorListener(private val connectActivity: ConnectActivity) :
    HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        connectActivity.setConnectting(false)
        connectActivity.cancelLoadingDialog()
        dialog?.dismiss()
    }
}
