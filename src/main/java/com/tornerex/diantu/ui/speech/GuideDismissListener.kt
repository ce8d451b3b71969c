/*
 * Dialog action handler whose click just dismisses the given dialog, and does nothing when the
 * dialog is null.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

internal class GuideDismissListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss();
    }
}
