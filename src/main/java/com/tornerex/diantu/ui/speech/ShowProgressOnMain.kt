/*
 * Shows the speech-data progress dialog from any coroutine by switching to the main dispatcher
 * first.
 */
package com.tornerex.diantu.ui.speech

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showProgressOnMain(activity: SpeechInteractiveActivity) {
    withContext(Dispatchers.Main) {
        showProgressForActivity(activity)
    }
}
