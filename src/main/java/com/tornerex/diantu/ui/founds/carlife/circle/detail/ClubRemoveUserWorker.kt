/*
 * Shows an optional loading dialog around the IO request; showDialog is reset in finally, so it
 * clears even when the request throws.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CarCircleDetailViewModel.clubRemoveUserWorker(isShowDialog: Boolean, baseModel: BaseViewModel?, viewModel: CarCircleDetailViewModel?, request: IdRequest?) {
    if (isShowDialog) {
        baseModel?.showDialog?.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            clubRemoveUserRequest(baseModel, viewModel, request)
        }
    } catch (throwable: Throwable) {
        // Any throwable becomes errorMessage with its message text, which may be null.
        viewModel?.errorMessage?.value = throwable.message
    } finally {
        if (isShowDialog) {
            baseModel?.showDialog?.value = false
        }
    }
}
