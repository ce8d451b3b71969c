/*
 * Progress callback that shows a count such as 3/10 against the finalList size, then at that size
 * runs GraffitiAnimationRunnable with 1 on the UI thread and resets savePhotoProgress to 0.
 */
package com.tornerex.diantu.ui.graffiti.animation

class ContextLoadingProgressListener(private val activity: GraffitiAnimationActivity) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        activity.run {
            if (progress > 0) showContextLoading("$progress/${mViewModel.finalList.size}")
            // With an empty finalList, progress 0 already equals the size and triggers completion.
            if (progress == mViewModel.finalList.size) {
                activity.runOnUiThread(GraffitiAnimationRunnable(activity, 1))
                mViewModel.savePhotoProgress.value = 0
            }
        }
    }
    companion object { fun cancelContextLoading(activity: GraffitiAnimationActivity) { activity.cancelContextLoadingNow() } }
}
