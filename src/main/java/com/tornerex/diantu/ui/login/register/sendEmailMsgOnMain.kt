/*
 * Runs the email-sending flow on the main dispatcher, so the dialog and message values it sets are
 * written from the main thread whatever the caller's dispatcher.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendEmailMsgOnMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    registerViewModel: RegisterViewModel,
    email: String
) {
    // 切换到主线程执行发送流程
    withContext(Dispatchers.Main) {
        sendEmailMsgWithErrors(
            isShowDialog,
            model,
            registerViewModel,
            email
        )
    }
}
