/*
 * Dialog button handler that only dismisses its dialog; a null dialog means nothing happens.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DeleteIconCancelListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }
}
