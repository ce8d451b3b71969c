/*
 * Dialog action that asks the view model to buy the scrawl at the given adapter position, sending
 * that item's chargeIntegral and scrawlId.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.data.bean.request.ScrawlBuyRequest
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

internal class UnlockBuyListener(
    private val activity: ScrawlDetailActivity,
    private val position: Int
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The item is looked up when the button is pressed, not when the listener is built, so a
        // changed list yields whatever item is then at that position.
        activity.mViewModel.scrawlBuy(
            ScrawlBuyRequest(
                activity.mAdapter.getItem(position)?.chargeIntegral,
                "${activity.mAdapter.getItem(position)?.scrawlId}"
            )
        )
    }
}
