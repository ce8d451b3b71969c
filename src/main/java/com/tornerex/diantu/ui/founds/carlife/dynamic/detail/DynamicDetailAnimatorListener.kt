/*
 * Forwards each frame of a ValueAnimator to a static handler on DynamicDetailActivity, passing the
 * activity, the shared reference, the text view and the animator unchanged.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.animation.ValueAnimator
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards animation updates for a text view to the activity; [branch] selects the handler.
 */
class DynamicDetailAnimatorListener(
    @JvmField
    val activity: DynamicDetailActivity,
    @JvmField
    val ref: Ref.ObjectRef<*>,
    @JvmField
    val view: TextView,
    @JvmField
    val branch: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Branch 0 runs the like handler; every other value, including negatives, runs the unlike
        // handler.
        when(branch) {
            0 -> DynamicDetailActivity.onLikeAnimationUpdate(activity, ref, view, animation)
            else -> DynamicDetailActivity.onUnlikeAnimationUpdate(activity, ref, view, animation)
        }
    }
}
