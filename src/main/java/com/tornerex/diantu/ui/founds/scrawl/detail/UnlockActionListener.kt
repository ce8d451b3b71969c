/*
 * Dialog action listener that, for any button index, asks the activity to show its unlock view for
 * the stored position.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class UnlockActionListener(private val activity: ScrawlDetailActivity, private val position: Int) :
    HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.showUnlockView(position)
    }
}
