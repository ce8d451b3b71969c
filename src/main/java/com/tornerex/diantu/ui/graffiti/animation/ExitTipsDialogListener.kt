/*
 * Dialog action that only dismisses the clicked dialog, skipping a null one, whatever the button
 * index.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ExitTipsDialogListener : HisignDialogAction.ActionListener {
        override fun onClick(dialog: HisignDialog?, index: Int) {
            dialog?.dismiss()
        }
}
