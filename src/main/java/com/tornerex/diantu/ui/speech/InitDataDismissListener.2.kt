package com.tornerex.diantu.ui.speech

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class InitDataDismissListener : HisignDialogAction.ActionListener {
    /**
     * Any button index just dismisses. A null dialog is ignored.
     */
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
