/*
 * Wraps the paging request with an optional loading dialog, raised before the IO call and lowered
 * in finally, and turns failures other than cancellation into either a no-network or a general
 * error message.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlDetailViewModel.loadScrawlPage(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    request: PaggingScrawRequestBody,
) {
    if (isShowDialog) {
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            requestScrawlPage(baseViewModel, request)
        }
    } catch (e: Throwable) {
        // Rethrown so that coroutine cancellation is not reported as an error.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            noNetworkMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
