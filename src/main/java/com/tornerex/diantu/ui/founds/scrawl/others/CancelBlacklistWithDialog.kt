/*
 * Runs requestCancelBlacklist on the IO dispatcher, optionally wrapped in showDialog true and
 * false, and reports any failure other than cancellation through errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.cancelBlacklistWithDialog(
    isShowDialog: Boolean,
    request: AddBlacklistRequest
) {
    if (isShowDialog) {
        showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            requestCancelBlacklist(request)
        }
    } catch (e: Throwable) {
        // Rethrowing keeps coroutine cancellation working instead of showing it as an error.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // Clearing here hides the dialog even when the request throws or is cancelled.
        if (isShowDialog) {
            showDialog.value = false
        }
    }
}
