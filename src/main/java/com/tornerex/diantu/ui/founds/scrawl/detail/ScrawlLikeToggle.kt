/*
 * Animates a like or an unlike for the row indexed by itText. After one second it flips that row's
 * like state and count, then broadcasts the change.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import kotlinx.coroutines.delay

internal suspend fun ScrawlDetailActivity.scrawlLikeToggle(itText: String) {
    // itText must hold a decimal index, or parseInt throws NumberFormatException.
    val i = Integer.parseInt(itText)
    i.toString()
    if (mAdapter.getItem(i)?.isGiveLike == 1) {
        // 取消喜欢
        startUnlikeAnimation(currentClickView)
    } else {
        // 点赞
        startLikeAnimation(currentClickView)
    }
    delay(1000)
    // The row flips as the feed's does (ScrawlGroupFragment), so a second tap undoes the like.
    mAdapter.getItem(i)?.let { item ->
        if (item.isGiveLike == 1) {
            // Example: isGiveLike 1 with likeNum 5 becomes 2 and 4; any other state becomes 1 and
            // 6.
            item.isGiveLike = 2
            item.likeNum -= 1
        } else {
            item.isGiveLike = 1
            item.likeNum = item.likeNum + 1
        }
        mAdapter[i] = item
        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java).post(item)
    }
    // A missing item posts the string "null" as the id.
    LiveEventBus
        .get<Any>("edit_num_add")
        .post(mAdapter.getItem(i)?.scrawlId.toString())
}
