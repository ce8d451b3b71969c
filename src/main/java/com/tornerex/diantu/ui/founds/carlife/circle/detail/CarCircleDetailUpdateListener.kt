/*
 * Forwards every animation frame to a static helper on CarCircleDetailActivity, handing over the
 * activity, the shared count holder and the text view.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.animation.ValueAnimator
import android.widget.TextView
import kotlin.jvm.internal.Ref

class CarCircleDetailUpdateListener(
    private val activity: CarCircleDetailActivity,
    private val countRef: Ref.ObjectRef<Int?>,
    private val textView: TextView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // Mode 0 picks animateCountUp; any other value, not only 1, picks animateCountDown.
        if (mode == 0) {
            CarCircleDetailActivity.animateCountUp(activity, countRef, textView, it)
        } else {
            CarCircleDetailActivity.animateCountDown(activity, countRef, textView, it)
        }
    }
}
