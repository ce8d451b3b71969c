/*
 * Performs the newest-software request for the connect screen. It optionally raises the view
 * model's loading flag and runs softNewestRequestBlock on the IO dispatcher. Most failures are
 * routed into errorMessage, and the flag is lowered again afterwards. SoftNewestMainBlock invokes
 * it from the Main dispatcher, so the flag and error writes happen there.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the request on the IO dispatcher while the loading dialog is shown
class SoftNewestIoBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ConnectViewModel,
    private val request: SoftNewestRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {

        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                viewModel.apply {
                    softNewestRequestBlock(baseViewModel, viewModel, request, viewModel)
                }
            }

        } catch (e: Throwable) {
            // Cancellation is rethrown, so a cancelled caller stays cancelled; the finally block
            // still runs.
            if (e is CancellationException) throw e
            // Messages containing this host-lookup text are dropped without setting errorMessage.
            // A null message becomes the string "null", which does not match.
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                baseViewModel.errorMessage.value = e.message
            }
        } finally {
            // This runs after success, a reported error or cancellation alike.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }

    }
}
