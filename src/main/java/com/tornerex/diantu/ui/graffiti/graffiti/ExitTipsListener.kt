/*
 * Dialog action listener that just dismisses its dialog, whichever button index was pressed.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ExitTipsListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
