/*
 * Dialog button handler that only dismisses the dialog, doing nothing if it is null.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class TextCancelDismissListener: HisignDialogAction.ActionListener{
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
