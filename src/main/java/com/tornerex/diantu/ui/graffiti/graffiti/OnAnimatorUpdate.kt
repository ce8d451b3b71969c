/*
 * Turns each animator tick into a preview of the matching frame's color map on the graffiti view.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import java.util.HashMap
import kotlin.jvm.internal.Ref

//动画的更新事件（更新涂鸦）
internal fun GraffitiFragment.onAnimatorUpdate(
    canvasArrayList: Ref.ObjectRef<List<HashMap<String, Int>>>,
    valueAnimator: ValueAnimator
) {
    // The animator runs from 0 up to the list size itself, so its final value has no frame, and
    // this size check skips it.
    val index: Int = valueAnimator.animatedValue as Int
    // 更新current colors
    if (index < canvasArrayList.element.size) {
        lifecycleScope.launchWhenResumed {
            mViewBiding.pixelGraffitiView1.isPreview = true
            mViewBiding.pixelGraffitiView1.preview(canvasArrayList.element[index])
        }

    }
    index.toString()
}
