/*
 * Loads another user's info on the IO dispatcher through loadUserInfo and can show the caller's
 * loading dialog while the call runs. Failures go into errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.fetchUserInfo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    userId: String,
    currentLoginUserId: String,
) {
    if (isShowDialog) model.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            loadUserInfo(model, userId, currentLoginUserId)
        }
    } catch (e: Throwable) {
        // Rethrown so that cancellation stops the coroutine instead of becoming an error message.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            // host resolution failures are not reported
            e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // Placed in finally so the dialog is hidden after success, error or cancellation.
        if (isShowDialog) model.showDialog.value = false
    }
}
