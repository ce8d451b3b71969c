/*
 * Confirm action that removes the frame at the activity's deletePosition, chooses which frame is
 * checked, clears deletePosition, redraws every row, records history, restarts the animation and
 * dismisses the dialog.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DeleteFrameDialogListener(private val activity: GraffitiAnimationActivity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.animationAdapter.removeAt(activity.deletePosition)
        // Deleting frame 0 with one item left inserts a new checked frame at index 0, built from
        // mapOfColor at the view model's grid width and height.
        if (activity.deletePosition == 0 && activity.animationAdapter.itemCount == 1) {
            activity.animationAdapter.add(
                0,
                GraffitiAnimationEntity(
                    listOf(GraffitiPreviewBean(activity.mapOfColor(activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize), activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize)),
                    activity.mapOfColor(activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize),
                    activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize, true
                )
            )
        } else {
            // Otherwise the second-to-last item is marked checked; a null item here is skipped.
            activity.animationAdapter.getItem(activity.animationAdapter.items.size - 2)?.isCheck = true
        }
        // Resets the marker to -1, which is not a valid index.
        activity.deletePosition = -1
        activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.items.size)
        activity.addHistoryList()
        activity.startAnimation()
        dialog?.dismiss()
    }
}
