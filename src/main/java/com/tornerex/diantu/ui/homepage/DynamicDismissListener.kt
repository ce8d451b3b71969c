/*
 * Dialog action that only dismisses its dialog and ignores the index; a null dialog does nothing.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DynamicDismissListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
