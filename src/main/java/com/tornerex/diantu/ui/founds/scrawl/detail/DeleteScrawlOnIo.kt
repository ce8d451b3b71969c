/*
 * Runs the scrawl delete on the IO dispatcher, optionally raising the shared dialog flag around
 * it, and turns any non-cancellation failure into an error message. The flag is cleared in
 * finally, so it drops after success, failure or cancellation.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlDetailViewModel.deleteScrawlOnIo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    intoRequest: DeleteScrawlRequest,
    deleteScrawlRequest: DeleteScrawlRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            fetchDeleteScrawl(model, intoRequest, deleteScrawlRequest)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the launching scope still sees it; catching it here would
        // swallow the cancel as an ordinary error.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            this.errorMessage.value = e.message
        } else {
            this.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
