/*
 * Fades a thumbs-up image: it sits at half opacity while the animation runs, then becomes fully
 * transparent and is removed through the activity when the animation ends.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.Animator
import androidx.appcompat.widget.AppCompatImageView

class ThumbUpAnimatorListener(
    private val ivThumbUp: AppCompatImageView, private val graffitiActivity: GraffitiActivity
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        ivThumbUp.alpha = 0.5f
    }

    override fun onAnimationEnd(animation: Animator) {
        ivThumbUp.alpha = 0f
        ivThumbUp.clearAnimation()
        // remove the view once the current frame is done
        ivThumbUp.post { graffitiActivity.removeView(ivThumbUp) }
    }

    /**
     * Nothing happens here, but Animator.cancel also calls onAnimationEnd, so a cancelled
     * animation still removes the view.
     */
    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
