/*
 * Shows a thumb-up image half-transparent while an animator runs, then hides it and removes it
 * from the fragment once the animation ends.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.Animator
import androidx.appcompat.widget.AppCompatImageView

class DiffusionAnimatorListener(private val ivThumbUp: AppCompatImageView, private val fragment: GraffitiFragment) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        ivThumbUp.alpha = 0f
        ivThumbUp.clearAnimation()
        // Posted, so the removal runs on a later pass of the view's message queue rather than
        // inside this callback.
        ivThumbUp.post { fragment.removeView(ivThumbUp) }
    }

    override fun onAnimationStart(animation: Animator) {
        ivThumbUp.alpha = .5f
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
