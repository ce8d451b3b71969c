/*
 * Dialog action that dismisses the clicked dialog when it is not null, for any index.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DismissDialogListener : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) { dialog?.dismiss() }
}
