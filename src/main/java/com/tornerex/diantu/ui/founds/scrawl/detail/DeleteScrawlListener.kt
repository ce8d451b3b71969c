/*
 * Handles the confirm button of a delete dialog. It closes the dialog, posts the second
 * comma-separated field of text on delete_scrawl_success, and hides the activity's deleteView.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.jeremyliao.liveeventbus.LiveEventBus

class DeleteScrawlListener(val text: String, val activity: ScrawlDetailActivity) :
    HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
        // For "a,b" the id is "b"; text with no comma throws IndexOutOfBoundsException.
        val id = text.split(",")[1]
        LiveEventBus.get<Any>("delete_scrawl_success").post(id)
        (activity.mViewBiding as ActivityScrawlDetailBinding).deleteView.visibility = View.GONE
    }
}
