/*
 * Wraps a second-level comment removal in a loading flag. The flag is raised on the caller's
 * context and removeSecondCommentOnIo runs on the IO dispatcher. Any failure other than
 * cancellation becomes the view model's error message.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveSecondCommentWithDialog(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val req: IdRequest,
    private val innerReq: IdRequest
) {

    suspend fun run() {
        // The flag is raised only when isShowDialog is true, and the finally block checks the same
        // value, so the flag is lowered exactly when it was raised.
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                removeSecondCommentOnIo(baseViewModel, viewModel, req, innerReq)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; catching it here would turn a
            // cancel into an error message.
            if (e is CancellationException) throw e
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
