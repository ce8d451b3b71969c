/*
 * Runs the page-other request with an optional loading dialog. The dialog flag is set on the main
 * dispatcher, the repository call runs on the IO dispatcher, and thrown failures are routed to the
 * view model's message fields.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailViewModel.scrawlPageOtherLaunchBlock(
    isShowDialog: Boolean,//是否需要显示Loading对话框
    model: BaseViewModel, //页面状态viewmodel
    viewModel: ScrawlDetailViewModel,//逻辑viewmodel
    request: PaggingScrawlPageOtherRequest,//逻辑bean
) {
    // Set before switching to IO, because scrawlPageOtherLaunch calls this on the main dispatcher.
    if (isShowDialog) model.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            scrawlPageOtherRequestBlock(model, viewModel, request)
        }
    } catch (t: Throwable) {
        // Cancellation is rethrown. Host lookup failures go to noNetworkMessage, and any other
        // throwable goes to errorMessage.
        if (t is CancellationException) throw t
        if (t.message.toString().contains("Unable to resolve host")) {
            viewModel.noNetworkMessage.value = t.message
        } else {
            viewModel.errorMessage.value = t.message
        }
    } finally {
        // A finally block runs on success, failure and cancellation, so a dialog opened here is
        // cleared in every case.
        if (isShowDialog) model.showDialog.value = false
    }
}
