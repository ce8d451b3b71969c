/*
 * Dialog action that calls clearItems on the activity for any button index; it does not dismiss
 * the dialog itself.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ClearItemsDialogListener(private val activity: GraffitiAnimationActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) { activity.clearItems() }
}
