/*
 * Countdown callbacks for the activity: on finish they call startWake, hide the keyboard and swap
 * view visibility, and each tick steps num down, wrapping from 0 to 120.
 */
package com.tornerex.diantu.ui.speech

import android.view.View

internal fun SpeechInteractiveNewActivity.onCountDownFinish() {
    startWake()
    softKeyboardHelper?.hideKeyboard(mViewBiding.n)
    mViewBiding.j.visibility = View.GONE
    mViewBiding.l0.visibility = View.VISIBLE
    mViewBiding.t.visibility = View.VISIBLE
    mViewBiding.T.visibility = View.VISIBLE
}

internal fun SpeechInteractiveNewActivity.onCountDownTick() {
    if (num == 0) {
        num = 120
    } else {
        num--
    }
}
