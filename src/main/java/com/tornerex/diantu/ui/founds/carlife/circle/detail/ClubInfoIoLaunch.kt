/*
 * Loads club details through ClubInfoRequest on the IO dispatcher, optionally showing
 * model.showDialog meanwhile. Thrown errors whose message contains "Unable to resolve host" go to
 * viewModel.noNetworkMessage, and all others go to viewModel.errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 圈子详细信息
 */
suspend fun ClubInfoIoLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: CarCircleDetailViewModel,
    request: IdRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            ClubInfoRequest(model, viewModel, request)
        }
    } catch (throwable: Throwable) {
        // A null message becomes the text "null" through toString(), so such errors end up in
        // errorMessage.
        if (throwable.message.toString()
                .contains("Unable to resolve host")
        ) viewModel.noNetworkMessage.value = throwable.message else viewModel.errorMessage.value =
            throwable.message
    } finally {
        // This runs after both success and failure, so a dialog shown above is always hidden
        // again.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
