/*
 * Sends an SMS verification code with optional loading-dialog handling. It raises showDialog, runs
 * SendSmsRequestBlock on the IO dispatcher and posts any thrown error's message to errorMessage.
 * It then always lowers the dialog, whether the call succeeded or failed.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送短信验证码
 */
class SendSmsDispatchBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel,
    private val request: SendCodeRequestBody
) {

    suspend operator fun invoke() {
        if (isShowDialog) {
            // The dialog is raised before the request starts, and the finally block is what clears
            // it.
            baseViewModel.showDialog.value = true
        }
        try {
            // The network call runs off the main thread; SendSmsRequestBlock switches back to Main
            // itself before publishing results.
            withContext(Dispatchers.IO) {
                SendSmsRequestBlock(baseViewModel,viewModel,request).invoke()
            }
        } catch (e: Throwable) {
            // Failures whose message mentions host resolution are not posted to errorMessage,
            // while any other throwable's message is.
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            }else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            // This runs after success, after an exception and on cancellation, so the dialog never
            // stays up once invoke returns.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }

        }
    }
}
