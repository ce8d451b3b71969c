/*
 * Dialog action that calls clearItems on the activity, then makes view k visible, whatever button
 * index was clicked.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.view.View
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ClearItemsAndShowListener(private val activity: GraffitiAnimationActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) { activity.clearItems(); activity.mViewBiding.k.visibility = View.VISIBLE }
}
