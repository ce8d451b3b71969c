/*
 * Wraps the second-level comment request. It can raise the shared loading flag, runs
 * SecondCommentRequestLauncher on the IO dispatcher, turns failures into an error message, and
 * clears the flag afterwards. SecondCommentLauncher calls it on the main dispatcher, so the .value
 * writes happen there.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecondCommentIoLauncher(
    private val isShowDialog: Boolean, private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel, private val req: SecondCommentRequestBody
) {
    suspend fun run() {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                SecondCommentRequestLauncher(
                    baseViewModel = baseViewModel,
                    viewModel = viewModel,
                    req = req
                ).run()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still cancels instead of being reported as
            // an error.
            if (e is CancellationException) throw e
            e.message?.let {
                // Every failure that carries a message is reported through errorMessage.
                viewModel.errorMessage.value = it
            }
        } finally {
            // Runs on success, failure and cancellation alike, so a dialog that was raised is
            // always lowered.
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
