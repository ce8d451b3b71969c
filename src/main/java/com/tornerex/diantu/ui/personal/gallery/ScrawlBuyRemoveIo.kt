/*
 * Shows the loading flag when isShowDialog is true, then runs requestScrawlBuyRemove on the IO
 * dispatcher. Any Throwable it raises becomes viewModel.errorMessage.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun scrawlBuyRemoveIo(
    isShowDialog: Boolean,
    viewModel: GalleryViewModel,
    baseViewModel: BaseViewModel,
    req: IdRequest,
    resultReq: IdRequest
) {
    if (isShowDialog) {
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            requestScrawlBuyRemove(viewModel, baseViewModel, req, resultReq)
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        // Runs in finally, so a dialog shown before the request is hidden after success and after
        // an exception alike.
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
