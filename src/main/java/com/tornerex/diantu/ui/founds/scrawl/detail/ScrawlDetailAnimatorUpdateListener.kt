/*
 * Forwards each frame of a ValueAnimator to ScrawlDetailActivity, passing along the image view and
 * the shared Ref.ObjectRef with the animator.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.animation.ValueAnimator
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class ScrawlDetailAnimatorUpdateListener(
    private val imageView: ImageView,
    private val ref: Ref.ObjectRef<*>,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Mode 0 runs the forward update handler, and every other mode runs the reverse one.
        when (mode) {
            0 -> ScrawlDetailActivity.onImageAnimatorUpdate(imageView, ref, animator)
            else -> ScrawlDetailActivity.onImageReverseAnimatorUpdate(imageView, ref, animator)
        }
    }
}
