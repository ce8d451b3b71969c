/*
 * Wraps the scrawl detail fetch in an optional loading dialog. The flag is raised,
 * fetchScrawlDetail runs on IO, and the flag is cleared in finally whatever the outcome.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun scrawlDetailWithDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ScrawlDetailViewModel,
    request: ScrawlDetailRequest,
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            fetchScrawlDetail(model, viewModel, request)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still cancels, instead of turning into an
        // error message.
        if (e is CancellationException) throw e
        // Host resolution failures go to noNetworkMessage, and every other failure goes to
        // errorMessage.
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.noNetworkMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
