/*
 * Forwards each animator tick to one of two frame updaters chosen by mode, passing the ref,
 * fragment and animator through unchanged.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

/**
 *动画执行器
 */
class PreviewAnimationListener(
    val ref: Ref.ObjectRef<*>,
    val fragment:GraffitiFragment,
    val mode: Int
):
    ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only mode 0 selects PreviewAnimUpdate; every other value goes to updatePreviewFrame.
        when (mode) {
            0 -> {
                PreviewAnimUpdate.onAnimatorUpdate(ref,fragment,animation)
            }
            else -> {
                GraffitiFragment.updatePreviewFrame(ref,fragment,animation)
            }
        }
    }
}
