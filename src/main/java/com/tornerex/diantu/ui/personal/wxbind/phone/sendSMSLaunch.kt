/*
 * Sends a verification-code request while optionally showing the shared loading dialog. The whole
 * body runs on the main dispatcher so LiveData values can be set directly, while the request
 * itself moves to IO. Any thrown error's message becomes the view model's error text.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 发送验证码  */
internal suspend fun sendSMS(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    body: SendCodeRequestBody) {
    withContext(Dispatchers.Main) {
        try {
            if (isShowDialog) {
                baseViewModel.showDialog.value = true
            }
            withContext(Dispatchers.IO) {
                sendSmsRequest(baseViewModel, viewModel, body)
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                // A null message is stored as an empty string.
                viewModel.errorMessage.value = e.message ?: ""
            } else {
                viewModel.errorMessage.value = e.message ?: ""
            }
        } finally {
            // Runs whether the request returns or throws, so a dialog shown above is hidden in
            // both cases.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
