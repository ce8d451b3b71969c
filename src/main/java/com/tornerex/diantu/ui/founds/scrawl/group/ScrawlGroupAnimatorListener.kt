/*
 * Forwards each ValueAnimator frame to one of six static handlers, chosen by the action code fixed
 * at construction; the ImageView and the nullable Int holder pass through unchanged.
 */
package com.tornerex.diantu.ui.founds.scrawl.group

import android.animation.ValueAnimator
import android.widget.ImageView
import com.tornerex.diantu.ui.founds.topic.TopicActivity
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment
import kotlin.jvm.internal.Ref

/**
 * 按 action 将动画帧更新分发到对应页面
 */
class ScrawlGroupAnimatorListener(
    val view: ImageView,
    val ref: Ref.ObjectRef<Int?>,
    val action: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (action) {
            0->{ScrawlGroupFragment.onLikeFrameUpdate(view,ref,animation)}
            1->{ScrawlGroupFragment.onUnlikeFrameUpdate(view,ref,animation)}
            2->{TopicActivity.onLikeFrame(view,ref,animation)}
            3->{TopicActivity.onUnlikeFrame(view,ref,animation)}
            4->{GalleryFragment.updateLikeFrame(view,ref,animation)}
            else -> {
                // Codes 0 to 4 each have a branch, so 5 and any other value, negatives included,
                // reach the gallery unlike handler.
                GalleryFragment.updateUnlikeFrame(view,ref,animation)
            }
        }
    }
}
