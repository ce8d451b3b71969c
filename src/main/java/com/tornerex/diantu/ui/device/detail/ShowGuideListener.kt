/*
 * Dialog action listener that only dismisses the dialog, whatever button index was clicked; a null
 * dialog is ignored.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ShowGuideListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
