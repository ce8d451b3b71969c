/*
 * Runs the password check on the IO dispatcher and turns any throwable into pwdCheckError. When
 * asked, it shows the progress dialog around the check.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 密码校验
 * */
suspend fun pwdCheckWithError(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel, viewModel: WxBindPhoneViewModel, password: String, isSetPwd: Boolean
) {
    if (isShowDialog) {
        // This write and the one in finally run on the caller's dispatcher, not IO, which is why
        // pwdCheckOnMain wraps this call.
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            PwdCheckRequest(baseViewModel, viewModel, password, isSetPwd)()
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.pwdCheckError.value = e.message
        } else {
            viewModel.pwdCheckError.value = e.message
        }
    }finally {
        // Runs whether the request succeeds or throws, closing the dialog opened above.
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
