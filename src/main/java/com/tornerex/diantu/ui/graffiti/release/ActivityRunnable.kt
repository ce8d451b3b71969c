/*
 * Sends a click to one of VisiableActivity's static handlers, picked by the index given at
 * construction, and passes along the activity and the clicked view.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.view.View

/** Click router of VisiableActivity: index 0 closes, 1 and 2 pick an option, 3 confirms. */
class ActivityRunnable(private val activity: VisiableActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other index matches no branch, so the click is ignored.
        when (index) {
            0 -> VisiableActivity.closeActivity(activity, view)
            1 -> VisiableActivity.selectFirstView(activity, view)
            2 -> VisiableActivity.selectSecondView(activity, view)
            3 -> VisiableActivity.confirmSelection(activity, view)
        }
    }
}
