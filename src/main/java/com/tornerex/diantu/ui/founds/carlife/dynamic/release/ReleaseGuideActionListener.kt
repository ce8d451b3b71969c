/*
 * Dialog action that ignores which button index was pressed and only dismisses the dialog.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ReleaseGuideActionListener :
    HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
