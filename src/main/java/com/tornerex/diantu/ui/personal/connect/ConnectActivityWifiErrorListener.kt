/*
 * Does the same reset as the TCP error listener: any button clears the connecting flag, hides the
 * loading dialog and closes the dialog.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectActivityWifiErrorListener
    (private val connectActivity: ConnectActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        connectActivity.setConnectting(false)
        connectActivity.cancelLoadingDialog()
        dialog?.dismiss()
    }
}
