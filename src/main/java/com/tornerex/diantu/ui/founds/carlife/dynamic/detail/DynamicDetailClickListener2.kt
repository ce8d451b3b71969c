/*
 * Sends a click on the detail screen to one of seven handlers, chosen by the branch value fixed at
 * construction and given the activity, the shared reference and the clicked view.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Click listener of the detail screen; [branch] selects the handler to call.
 */
class DynamicDetailClickListener2(
    @JvmField
    val activity: DynamicDetailActivity,
    @JvmField
    val ref: Ref.ObjectRef<*>,
    @JvmField
    val branch: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Branches 0 through 5 each map to their own handler. Any other value, including
        // negatives, falls through to confirming the reward.
        when(branch) {
            0 -> `DynamicDetailActivity$initData$8`.sendComment(activity, ref, view)
            // Branches 1 and 2 call the same holder class, which opens the video preview or the
            // photo preview.
            1 -> `DynamicDetailActivity$setDynamicData$3$1`.openVideoPreview(activity, ref, view)
            2 -> `DynamicDetailActivity$setDynamicData$3$1`.openPhotoPreview(activity, ref, view)
            3 -> DynamicDetailActivity.onShowRewardInput(activity, ref, view)
            4 -> DynamicDetailActivity.onHideRewardInput(activity, ref, view)
            5 -> DynamicDetailActivity.onClearRewardInput(activity, ref, view)
            else -> DynamicDetailActivity.onConfirmReward(activity, ref, view)
        }
    }
}
