/*
 * Waits two seconds, then shows the speech guide with argument 2.
 */
package com.tornerex.diantu.ui.speech

import kotlinx.coroutines.delay

internal suspend fun SpeechInteractiveActivity.playSpeechGuideDelayed() {
    delay(2000)
    showSpeechGuide(2)
}
