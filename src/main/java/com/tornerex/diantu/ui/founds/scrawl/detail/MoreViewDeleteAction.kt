package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class MoreViewDeleteAction(
    private val activity: ScrawlDetailActivity,
    private val position: Int
) : HisignDialogAction.ActionListener {
    /**
     * Deletes the scrawl at position for the stored "user_id". No view is hidden here; the
     * dialog closes after the click.
     */
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.mViewModel.deleteScrawl(
            DeleteScrawlRequest(
                DataStoreUtils.readStringData("user_id"),
                activity.mAdapter.getItem(position)?.scrawlId.toString()
            )
        )
    }
}
