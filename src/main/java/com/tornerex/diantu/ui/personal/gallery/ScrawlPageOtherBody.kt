/*
 * Runs the other-page scrawl fetch on the IO dispatcher and can set the shared showDialog flag
 * around the fetch. Failures to resolve the host are reported through noNetworkMessage.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scrawlPageOtherBody(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: GalleryViewModel,
    request: PaggingScrawlPageOtherRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            viewModel.scrawlPageOtherFetch(model, viewModel, request)
        }
    } catch (e: Throwable) {
        // A null message becomes "null" here and never matches.
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.noNetworkMessage.value = e.message
        } else {
            e.message
        }
    } finally {
        // The finally block clears the flag on both success and failure.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
