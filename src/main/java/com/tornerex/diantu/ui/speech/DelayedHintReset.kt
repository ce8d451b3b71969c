/*
 * Waits four seconds without blocking a thread, then clears the speech text and shows the search
 * hint.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.diantu.R
import kotlinx.coroutines.delay

internal suspend fun resetHintAfterDelay(activity: SpeechInteractiveActivity) {
    delay(4000)
    activity.mViewBiding.tvSpeechContent.setText("")
    activity.mViewBiding.tvSpeechContent.setHint(R.string.search_hint)
}
