package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

/**
 * position is the adapter position as a decimal string; toInt throws if it is not numeric.
 */
private suspend fun GalleryFragment.toggleLikeAfterDelay(position: String) {
        val clickedItem = scrawlAdapter.getItem(position.toInt())
        if (clickedItem?.isGiveLike == 1) {
            startUnlikeAnimation(currentClickView)
        } else {
            startLikeAnimation(currentClickView)
        }
        // The item tapped is kept across this delay, so the toggle applies to its state then.
        delay(1000)
        clickedItem?.apply {
            // isGiveLike 1 becomes 2 with one less like; any other value becomes 1 with one more.
            if (isGiveLike == 1) {
                isGiveLike = 2
                likeNum -= 1
            } else {
                isGiveLike = 1
                likeNum += 1
            }
            LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java).post(this)
            if (scrawlAdapter.getItem(position.toInt()) === this) scrawlAdapter.notifyItemChanged(position.toInt()) else scrawlAdapter.notifyDataSetChanged()
        }
    }
