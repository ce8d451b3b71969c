/*
 * Suspend helpers that switch to the main dispatcher to show the init-data progress dialog or
 * cancel the loading dialog, so background coroutines can drive them.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SpeechInteractiveNewActivity.showProgressDialogOnMain() {
    withContext(Dispatchers.Main) {
        showProgressDialog(resources.getString(R.string.when_init_data))
    }
}

internal suspend fun SpeechInteractiveNewActivity.cancelLoadingDialogOnMain() {
    withContext(Dispatchers.Main) {
        cancelLoadingDialog()
    }
}
