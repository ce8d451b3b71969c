package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

/**
 * 执行点赞 / 取消点赞动效并同步本地缓存与刷新事件。
 *
 * @param message Toast 提示文案。
 * @return 无返回值；内部切换 isGiveLike，更新 likeNum，并通过 LiveEventBus 发送刷新事件。
 */
internal suspend fun DynamicDetailActivity.playLikeToggle(message: String) {
    toast(message)

    // The animation depends on the state before the toggle: 1 plays the unlike animation, any
    // other value or a null response plays the like one.
    val currentGiveLike = mViewModel.mDynamicResponse?.isGiveLike
    if (currentGiveLike == 1) {
        startUnlikeAnimation(mViewBiding.tvLikedCount)
    } else {
        startLikeAnimation(mViewBiding.tvLikedCount)
    }

    // The state and count change only after this one-second wait.
    delay(1000L)

    mViewModel.mDynamicResponse?.let { mResponse ->
        if (mResponse.isGiveLike == 1) {
            // Toggles between 1 and 2, so a count of 5 becomes 4 here.
            mResponse.isGiveLike = 2
            mResponse.likeNum -= 1
        } else {
            mResponse.isGiveLike = 1
            mResponse.likeNum += 1
        }
        // The same object that was changed is posted, and with a null response no event is sent.
        LiveEventBus.get("refresh_single_dynamic", DynamicResponse::class.java)
            .post(mResponse)
    }
}
