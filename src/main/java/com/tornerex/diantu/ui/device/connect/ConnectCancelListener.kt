/*
 * Dialog action that closes the dialog it was clicked in, and does nothing when the dialog
 * reference is null.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectCancelListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
