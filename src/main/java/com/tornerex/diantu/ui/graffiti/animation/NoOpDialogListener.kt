package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * Does nothing; the dialog closes after the click, as after any action.
 */
class NoOpDialogListener : HisignDialogAction.ActionListener {
        override fun onClick(dialog: HisignDialog?, index: Int) = Unit
}
