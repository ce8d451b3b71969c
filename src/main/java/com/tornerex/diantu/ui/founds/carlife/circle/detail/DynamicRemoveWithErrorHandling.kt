/*
 * Wraps a remove request with an optional loading dialog. The dialog flag is raised on the
 * caller's thread, the fetch runs on IO, and any thrown error's message is published to
 * errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.dynamicRemoveWithErrorHandling(
    isShowDialog: Boolean, baseViewModel: BaseViewModel, idRequest: IdRequest
) {
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            dynamicRemoveFetch(baseViewModel, idRequest)
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // The finally block clears the dialog after success and after a thrown error alike, so a
        // failed request does not leave it showing.
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
