/*
 * Dialog action listener that only closes the dialog it was clicked in; a null dialog is ignored.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DismissDialogListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }

}
