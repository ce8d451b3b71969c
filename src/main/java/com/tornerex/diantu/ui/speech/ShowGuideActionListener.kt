/*
 * Dialog button listener that dismisses the dialog whatever index was clicked, and ignores a null
 * dialog.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ShowGuideActionListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
