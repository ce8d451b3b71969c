/*
 * Dialog action that only dismisses the dialog it came from. A null dialog is ignored, and the
 * button index is unused.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

internal class UnlockDialogDismissListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
