/*
 * Sends each frame of a ValueAnimator back to CarLifeGroupFragment. Mode 0 goes to
 * onLikeAnimationUpdate and any other value goes to onUnlikeAnimationUpdate, along with the
 * holder, the target TextView and the animator.
 */
package com.tornerex.diantu.ui.founds.carlife.group

import android.animation.ValueAnimator
import android.widget.TextView
import kotlin.jvm.internal.Ref

class CarLifeGroupAnimatorListener(
    val fragment: CarLifeGroupFragment,
    val holder: Ref.ObjectRef<ValueAnimator>,
    val view: TextView,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> fragment.onLikeAnimationUpdate(holder, view, animation)
            else -> fragment.onUnlikeAnimationUpdate(holder, view, animation)
        }
    }
}
