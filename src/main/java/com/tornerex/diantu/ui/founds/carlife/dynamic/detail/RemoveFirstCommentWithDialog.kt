/*
 * Runs the first-level comment removal on Dispatchers.IO, with baseModel's showDialog flag set
 * around it when requested.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicDetailViewModel.removeFirstCommentWithDialog(
    isShowDialog: Boolean,
    baseModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    dynamicRequest: IdRequest,
    status: IdRequest
) {
    if (isShowDialog) {
        baseModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            removeFirstCommentRequest(
                baseModel,
                viewModel,
                dynamicRequest,
                status
            )
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // This runs even when the request throws, so a dialog flag set above is always cleared.
        if (isShowDialog) {
            baseModel.showDialog.value = false
        }
    }
}
