/*
 * Resets the speech hint on the main dispatcher, which takes about four seconds. Only after that
 * does it restart wake listening, on the caller's dispatcher.
 */
package com.tornerex.diantu.ui.speech

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun restartWakeAfterHint(activity: SpeechInteractiveActivity) {
    withContext(Dispatchers.Main) {
        resetHintAfterDelay(activity)
    }
    activity.startWake()
}
