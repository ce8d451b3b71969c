/*
 * Cancels the loading dialog on the main dispatcher, so coroutines running on background threads
 * can call it.
 */
package com.tornerex.diantu.ui.speech

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cancelLoadingOnMain(activity: SpeechInteractiveActivity) {
    withContext(Dispatchers.Main) {
        cancelLoadingForActivity(activity)
    }
}
