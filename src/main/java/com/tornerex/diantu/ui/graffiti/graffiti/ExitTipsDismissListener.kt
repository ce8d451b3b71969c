/*
 * Closes the dialog that was clicked, whatever the button index; a null dialog is ignored.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ExitTipsDismissListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
