/*
 * Does for SMS what the email sender does: shows the dialog if asked, runs sendSmsRequest on the
 * IO dispatcher, reports any thrown message through errorMessage, and hides the dialog in finally.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendSmsWithErrors(
    isShowDialog: Boolean,
    model: BaseViewModel,
    registerViewModel: RegisterViewModel,
    phone: String
) {
    // 根据参数决定是否显示对话框
    if (isShowDialog) model.showDialog.value = true
    try {
        // 在IO协程中发送短信
        withContext(Dispatchers.IO) {
            // The repository call runs on IO, while sendSmsRequest switches back to Main for the
            // response handling.
            sendSmsRequest(model, registerViewModel, phone)
        }
    } catch (e: Throwable) {
        // 处理异常，显示错误信息
        if (e.message.toString().contains("Unable to resolve host")) {
            registerViewModel.errorMessage.value = e.message
        } else {
            registerViewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) model.showDialog.value = false
    }
}
