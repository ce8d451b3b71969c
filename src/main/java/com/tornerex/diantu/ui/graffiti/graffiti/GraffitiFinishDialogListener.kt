/*
 * Handles a dialog button click by calling the fragment's textEditFinish whatever the index; it
 * does not dismiss the dialog.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class GraffitiFinishDialogListener(
    private val fragment: GraffitiFragment
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        fragment.textEditFinish()
    }
}
