/*
 * Shows a loading dialog that cannot be cancelled, with a resource string, then runs
 * saveGifAndSendToDevice on the IO dispatcher.
 */
package com.tornerex.diantu.ui.speech

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SpeechInteractiveActivity.showGifLoadingAndSave() {
    val msg = resources.getString(2131755608)
    showLoadingDialogCantCancel(msg)
    withContext(Dispatchers.IO) {
        saveGifAndSendToDevice()
    }
}
