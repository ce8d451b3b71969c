/*
 * Handles a dialog button click by dismissing the dialog and then calling the fragment's
 * textEditCancel, ignoring the button index.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class GraffitiCancelDialogListener(
    private val fragment: GraffitiFragment
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
        fragment.textEditCancel()
    }
}
