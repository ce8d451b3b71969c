/*
 * Runs the remove-first-comment request on the IO dispatcher, optionally wrapped in the base view
 * model's dialog flag. Any failure other than cancellation becomes this screen's error message.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeFirstCommentWithDialog(
    showDialog: Boolean,
    baseViewModel: BaseViewModel,
    scrawlDetailViewModel: ScrawlDetailViewModel,
    idRequest: IdRequest,
    model: IdRequest
) {
    if (showDialog) {
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            scrawlDetailViewModel.removeFirstComment(baseViewModel, idRequest)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still cancels rather than showing an error.
        if (e is CancellationException) throw e
        scrawlDetailViewModel.errorMessage.value = if (e.message.toString()
                .contains("Unable to resolve host")
        ) {
            e.message
        } else {
            e.message
        }
    } finally {
        // Because this runs in finally, the dialog hides after success, failure or cancellation.
        if (showDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
