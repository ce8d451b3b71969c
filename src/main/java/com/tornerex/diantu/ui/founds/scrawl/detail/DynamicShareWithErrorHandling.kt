/*
 * Wraps the dynamic share request so that the network work runs on the IO dispatcher, with an
 * optional dialog around it, and any failure becomes an error message on mViewModel.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The finally block hides the dialog even when the request throws. Every Throwable but a
 * cancellation is caught here.
 */
internal suspend fun dynamicShareWithErrorHandling(
    showDialog: Boolean,
    model: BaseViewModel,
    mViewModel: ScrawlDetailViewModel,
    body: DynamicShareRequestBody
) {
    if (showDialog) {
        // This value is assigned directly rather than posted, as errorMessage is below, so the
        // function must run on the main thread; launchDynamicShareOnMain arranges this.
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            requestDynamicShare(mViewModel, model, body)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so that it still reaches the caller's coroutine and is not
        // reported as an error.
        if (e is CancellationException) throw e
        if ((e.message.toString()).contains("Unable to resolve host")) {
            mViewModel.errorMessage.value = e.message
        } else {
            mViewModel.errorMessage.value = e.message
        }
    } finally {
        if (showDialog) {
            model.showDialog.value = false
        }
    }
}
