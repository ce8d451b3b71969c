/*
 * Runs the club join call on the IO dispatcher, shows model.showDialog around it when isShowDialog
 * is true, and puts the message of anything thrown into viewModel.errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 入圈用户 加入
 */
suspend fun ClubAddUserIoLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: CarCircleDetailViewModel,
    request: IdRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        // Only the call itself moves to Dispatchers.IO, while the dialog and error writes stay on
        // the caller's context.
        withContext(Dispatchers.IO) {
            ClubAddUserCall(model, viewModel, request).run()
        }
    } catch (throwable: Throwable) {
        if (throwable.message.toString()
                .contains("Unable to resolve host")
        ) viewModel.errorMessage.value = throwable.message else viewModel.errorMessage.value =
            throwable.message
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
