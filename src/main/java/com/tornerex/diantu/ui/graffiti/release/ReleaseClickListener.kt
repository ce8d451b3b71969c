/*
 * Routes a click to one of three ReleaseActivity handlers by index: 0 closes the unlock panel, 1
 * hides it with the keyboard, and any other value confirms. The activity and shared sheet-behavior
 * reference are passed through.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.view.View

import kotlin.jvm.internal.Ref

class ReleaseClickListener(
    val activity: ReleaseActivity,
    val unlockRuleSheetBehaviorRef: Ref.ObjectRef<*>,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> ReleaseActivity.onUnlockPanelCloseClick(activity, unlockRuleSheetBehaviorRef, v)
            1 -> ReleaseActivity.hideUnlockPanelAndKeyboard(activity, unlockRuleSheetBehaviorRef, v)
            else -> ReleaseActivity.onUnlockConfirmClick(activity, unlockRuleSheetBehaviorRef, v)
        }
    }
}
