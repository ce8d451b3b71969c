/*
 * Swaps the adapter row matching a refreshed scrawl's id for the new data. If the unlock overlay
 * is visible, it shows the overlay again for that row.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.core.view.isVisible
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import kotlinx.coroutines.delay

private suspend fun ScrawlDetailActivity.scrawlRefresh(response: ScrawlResponse) {
    // Any item count other than one, including zero, takes the in-place loop, and every matching
    // row is replaced.
    if (1 != mAdapter.itemCount) {
        for (i in 0 until mAdapter.items.size) {
            if ((response.scrawlId.equals(mAdapter.getItem(i)?.scrawlId))) {
                mAdapter.set(i, response)
                mAdapter.notifyItemChanged(i)

                if (mViewBiding.unLockIncludeView.isVisible) {
                    showUnlockView(i)
                }
            }
        }

    } else {
        // With exactly one item, the adapter is emptied and the view model's list is reset to the
        // response. The unlock view returns at index 0 after one second.
        mAdapter.submitList(mutableListOf())
        mViewModel.scrawlList.value = listOf(response)

        delay(1000)
        if (mViewBiding.unLockIncludeView.isVisible) {
            showUnlockView(0)
        }
    }
}
