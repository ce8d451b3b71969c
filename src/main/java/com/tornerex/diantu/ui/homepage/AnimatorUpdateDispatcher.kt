/*
 * Sends each ValueAnimator frame to one of two HomePageActivity handlers, picked by a mode fixed
 * at construction.
 */
package com.tornerex.diantu.ui.homepage

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class AnimatorUpdateDispatcher(
    val activity: HomePageActivity,
    val ref: Ref.ObjectRef<*>,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only 0 selects the found handler, and every other mode value selects the me handler.
        when (mode) {
            0 -> HomePageActivity.onFoundAnimationUpdate(activity, ref, animation)
            else -> HomePageActivity.onMeAnimationUpdate(activity, ref, animation)
        }
    }
}
