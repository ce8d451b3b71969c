/*
 * Dialog listener for second comments that only dismisses the dialog, if non-null, ignoring the
 * index.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class SecondCommentDismissAction : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }

}
