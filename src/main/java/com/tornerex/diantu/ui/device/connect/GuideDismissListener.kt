/*
 * Dismisses the dialog on any action tap and ignores a null dialog.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class GuideDismissListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
