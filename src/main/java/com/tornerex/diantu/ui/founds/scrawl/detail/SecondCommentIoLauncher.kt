package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecondCommentIoLauncher(
    private val isShowDialog: Boolean, private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel, private val req: SecondCommentRequestBody
) {
    suspend fun run() {
        if (isShowDialog) baseViewModel.showDialog.value = true
        try {
            // The request runs on IO, while the dialog and error updates around it stay on the
            // caller's thread.
            withContext(Dispatchers.IO) {
                SecondCommentRequestLauncher(
                    baseViewModel = baseViewModel,
                    viewModel = viewModel,
                    req = req
                ).run()
            }
        } catch (e: Throwable) {
            e.message?.let {
                // Only host-resolution failures reach errorMessage; every other exception is
                // swallowed.
                if (e.message.toString().contains("Unable to resolve host")) {
                    viewModel.errorMessage.value = e.message
                }
            }
        } finally {
            // Runs on success, failure or cancellation, so a dialog shown above is always hidden.
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
