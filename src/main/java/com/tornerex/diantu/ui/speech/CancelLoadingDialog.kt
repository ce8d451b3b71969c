/*
 * Forwards a request to cancel the loading dialog to the given speech activity.
 */
package com.tornerex.diantu.ui.speech

internal fun cancelLoadingForActivity(activity: SpeechInteractiveActivity) {
    activity.cancelLoadingDialog()
}
