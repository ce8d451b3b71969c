/*
 * Steps the activity's countdown down by one, wrapping from 0 back to 120.
 */
package com.tornerex.diantu.ui.speech

internal fun countDownTick(activity: SpeechInteractiveActivity) {
    if (activity.num == 0) {
        activity.num = 120
    } else {
        activity.num--
    }
}
