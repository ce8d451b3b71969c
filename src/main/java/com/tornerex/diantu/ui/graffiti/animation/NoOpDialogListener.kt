package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * Does nothing, so the dialog stays open after the click.
 */
class NoOpDialogListener : HisignDialogAction.ActionListener {
        override fun onClick(dialog: HisignDialog?, index: Int) = Unit
}
