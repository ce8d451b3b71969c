/*
 * When the countdown ends, restarts wake listening and hides the soft keyboard if a helper exists.
 * It then hides view j and shows l0, t and T.
 */
package com.tornerex.diantu.ui.speech

import android.view.View

internal fun countDownFinish(activity: SpeechInteractiveActivity) {
    activity.startWake()
    activity.softKeyboardHelper?.hideKeyboard(activity.mViewBiding.n)
    activity.mViewBiding.j.visibility = View.GONE
    activity.mViewBiding.l0.visibility = View.VISIBLE
    activity.mViewBiding.t.visibility = View.VISIBLE
    activity.mViewBiding.T.visibility = View.VISIBLE
}
