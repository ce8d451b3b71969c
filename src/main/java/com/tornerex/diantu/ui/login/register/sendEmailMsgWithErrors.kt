/*
 * Wraps the email request with an optional loading dialog and error reporting. The request runs on
 * the IO dispatcher, any thrown error's message goes to errorMessage, and the finally block hides
 * the dialog again.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendEmailMsgWithErrors(
    isShowDialog: Boolean,
    model: BaseViewModel,
    registerViewModel: RegisterViewModel,
    email: String
) {
    // 根据参数决定是否显示对话框
    if (isShowDialog) model.showDialog.value = true

    try {
        // 在IO协程中发送邮件消息
        // 发送邮件消息
        withContext(Dispatchers.IO) {
            registerViewModel.sendEmailAndHandle(model, registerViewModel, email)
        }
    } catch (e: Throwable) {
        // 处理异常，显示错误信息
        if (e.message.toString().contains("Unable to resolve host")) {
            registerViewModel.errorMessage.value = e.message
        } else {
            registerViewModel.errorMessage.value = e.message
        }
    } finally {
        // Runs on both success and failure, so a dialog opened above is closed either way.
        if (isShowDialog) model.showDialog.value = false
    }
}
