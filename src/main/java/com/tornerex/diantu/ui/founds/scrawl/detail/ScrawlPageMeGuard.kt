/*
 * Wraps the page-me request with loading-dialog handling and error routing. The request runs on
 * the IO dispatcher. The dialog flag and failure messages are set in the caller's context, which
 * is Main when the call comes through ScrawlPageMeFetch.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrawlPageMeGuard(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val request: PaggingRequestBody
) {
    suspend fun run() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                ScrawlPageMeRequest(baseViewModel, viewModel, request).run()
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation lets the coroutine stop instead of reporting cancellation as
            // an error.
            if (e is CancellationException) throw e
            (if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.noNetworkMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            })
        } finally {
            // The dialog is hidden after success, failure or cancellation, but only if this run
            // showed it.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
