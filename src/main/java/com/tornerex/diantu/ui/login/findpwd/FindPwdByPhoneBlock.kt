/*
 * Wraps the phone password-reset request with an optional loading dialog and error capture,
 * running the network step on IO.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FindPasswordViewModel.findPwdByPhoneBlock(isShowDialog: Boolean, model: BaseViewModel, req: FindPwdByPhoneBody) {
    // The dialog is shown only when the caller asks for it.
    if (isShowDialog) model.showDialog.value = true
    try {
        withContext(Dispatchers.IO) { findPwdByPhoneRequest(model, req) }
    } catch (e: Throwable) {
        // A thrown error during the request ends up as its message in errorMessage.
        errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        // Finally hides the dialog even after an error or cancellation.
        if (isShowDialog) model.showDialog.value = false
    }
}
