package com.tornerex.diantu.ui.founds.carlife.group

import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

internal suspend fun CarLifeGroupFragment.toggleLike(position: Int) {
    val item = mAdapter.getItem(position)
    // A missing item counts as not liked, so the like animation plays.
    if (item?.isGiveLike == 1) {
        startUnlikeAnimation(currentClickView)
    } else {
        startLikeAnimation(currentClickView)
    }

    // Let the animation play before the item is updated
    delay(1000)

    // Looked up again after the delay; unless the position still holds the same item,
    // nothing is updated or posted.
    val confirmedItem: DynamicResponse? = mAdapter.getItem(position)
    if (confirmedItem != null && confirmedItem === item) {
        // 更新数据
        if (confirmedItem.isGiveLike == 1) {
            // 1 means liked. Any other value flips to 1 with count +1; unliking writes 2 with
            // count -1.
            confirmedItem.isGiveLike = 2
            confirmedItem.likeNum = confirmedItem.likeNum - 1
        } else {
            confirmedItem.isGiveLike = 1
            confirmedItem.likeNum = confirmedItem.likeNum + 1
        }

        mAdapter.set(position, confirmedItem)

        // 发送事件
        LiveEventBus.get("refresh_single_dynamic", DynamicResponse::class.java).post(confirmedItem)
    }
}
