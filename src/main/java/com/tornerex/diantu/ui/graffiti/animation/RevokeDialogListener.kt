/*
 * Dialog action listener that only dismisses the dialog, whatever button index is clicked.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class RevokeDialogListener:HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
