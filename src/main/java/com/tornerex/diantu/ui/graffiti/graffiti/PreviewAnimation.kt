/*
 * Starts a looping preview of the frame color maps: a blocking loading dialog appears, then a
 * main-thread ValueAnimator steps through frame indices, handing each to onAnimatorUpdate, and the
 * loading indicators close once it starts.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.tornerex.core.LoadingDialog
import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import kotlin.jvm.internal.Ref

//预览的动画
private suspend fun GraffitiFragment.previewAnimation() {
    LoadingDialog.showLoadingDialogCantCancel(
        requireActivity(),
        resources.getString(R.string.graffiti_exporting_animations_please_wait)
    )
    withContext(Dispatchers.IO) {
        val canvasArrayList: Ref.ObjectRef<List<HashMap<String, Int>>> =
            Ref.ObjectRef<List<HashMap<String, Int>>>()
        canvasArrayList.element = mapListFormFrameList
        canvasArrayList.element.size.toString()

        suspend {
            withContext(Dispatchers.Main) {
                // Speed is seconds per frame, so speed 0.5 with 4 frames gives 0.5 × 4 × 1000 =
                // 2000 ms per loop.
                animDuration = (mViewModel.speed * canvasArrayList.element.size * 1000).toLong()
                // The end value is size rather than size - 1, so the last tick lands past the list
                // and onAnimatorUpdate skips it.
                anim = ValueAnimator.ofInt(0, canvasArrayList.element.size)
                anim.duration = animDuration
                anim.startDelay = 0
                anim.repeatCount = ValueAnimator.INFINITE
                anim.repeatMode = ValueAnimator.RESTART
                anim.interpolator = LinearInterpolator()
                anim.addUpdateListener {
                    onAnimatorUpdate(canvasArrayList, it)
                }
                anim.start()
                cancelLoadingDialogNow()
                cancelContextLoadingNow()
            }
        }.also {
            // Waits until the fragment is at least resumed before it builds and starts the
            // animator.
            lifecycleScope.launchWhenResumed {
                it()
            }
        }

    }


}
