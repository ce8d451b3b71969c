/*
 * Sends the verification SMS on the IO dispatcher and routes any throwable's message into
 * errorMessage. When requested, it shows the progress dialog around the send. sendSmsResponse
 * handles the response itself back on Main.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送短信
 * */
suspend fun sendSmsWithError(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    req: SendCodeRequestBody
) {
    if (isShowDialog) {
        // This write runs on the caller's dispatcher before the switch to IO, as does the one in
        // finally.
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            sendSmsRequest( baseViewModel, viewModel, req)
        }
    } catch (e: Throwable) {
        // Host-resolution failures and other throwables surface their own
        // message.
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    }finally {
        // Runs whether the request succeeds or throws, closing the dialog opened above.
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
