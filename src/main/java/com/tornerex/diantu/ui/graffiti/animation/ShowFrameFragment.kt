/*
 * Opens a GraffitiFragment in R.id.container to edit one frame. It copies the adapter's frames and
 * the chosen position into the view model, adds and commits the fragment, and sets
 * graffitiFragmentVisiable. It then cancels the loading dialog on the main dispatcher.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showFrameFragment(activity: GraffitiAnimationActivity, position: Int) {
    // The view model gets a new list, so later adds or removals in the adapter do not change
    // frameList.
    val data = ArrayList<GraffitiAnimationEntity>()
    data.addAll(activity.animationAdapter.items)
    activity.mViewModel.frameList = data
    activity.mViewModel.currentFramePosition = position
    activity.supportFragmentManager.beginTransaction().also { ft ->
        activity.graffitiFragment = GraffitiFragment()
        ft.add(R.id.container, activity.graffitiFragment)
        ft.commit()
        activity.graffitiFragmentVisiable = true
    }
    withContext(Dispatchers.Main) {
        activity.cancelLoadingDialog()
    }
}
