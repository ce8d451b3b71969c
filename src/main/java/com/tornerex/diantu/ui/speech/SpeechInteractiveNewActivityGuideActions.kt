/*
 * Suspends for two seconds without blocking the thread, then calls showSpeechGuide(2).
 */
package com.tornerex.diantu.ui.speech

import kotlinx.coroutines.delay

internal suspend fun SpeechInteractiveNewActivity.showSpeechGuideDelayed() {
    delay(2000)
    showSpeechGuide(2)
}
