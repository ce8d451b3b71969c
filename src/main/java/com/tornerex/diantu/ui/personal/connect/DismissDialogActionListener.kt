/*
 * Dismisses the dialog whichever action index was clicked; a null dialog is ignored.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DismissDialogActionListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
