/*
 * This dialog action only dismisses the dialog it was clicked in, and it ignores a null dialog.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DismissDialogListener:HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
