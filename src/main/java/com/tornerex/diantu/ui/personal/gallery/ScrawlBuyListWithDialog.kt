/*
 * Wraps the purchased scrawl list fetch with an optional loading dialog and error reporting. The
 * owning model's showDialog is raised before the fetch runs on IO. It is lowered in finally, so it
 * clears even when the request throws.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SearchKeywordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryViewModel.scrawlBuyListWithDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: SearchKeywordRequestBody
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            fetchScrawlBuyList(model, body)
        }
    } catch (e: Throwable) {
        // Host resolution failures are reported as no network, anything else as an error
        if (e.message.toString().contains("Unable to resolve host")) {
            noNetworkMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
