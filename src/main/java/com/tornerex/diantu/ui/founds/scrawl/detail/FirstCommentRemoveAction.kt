/*
 * Dialog listener that hides the q view of the scrawl detail binding and asks the view model to
 * remove the given first comment by its id.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.View
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class FirstCommentRemoveAction(
    private val activity: ScrawlDetailActivity,
    private val firstCommentResponse: FirstCommentResponse?
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        (activity.mViewBiding as ActivityScrawlDetailBinding).q.visibility = View.GONE
        // A null response or id still sends a request, with the id string "null".
        activity.mViewModel.removeFirstComment(IdRequest(firstCommentResponse?.id.toString()))
    }
}
