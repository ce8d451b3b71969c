/*
 * Runs the password check, optionally showing model's loading dialog: showDialog is set before the
 * request and cleared in finally, so it is hidden after success, failure or cancellation.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FindPasswordViewModel.pwdCheckIo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: FindPasswordViewModel,
    password: String,
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        // Only the request runs on IO; any throwable from it other than cancellation is stored as pwdCheckError.
        withContext(Dispatchers.IO) {
            pwdCheckRequest(model,viewModel,password)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops; finally then hides the
        // dialog.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.pwdCheckError.value = e.message
        } else {
            viewModel.pwdCheckError.value = e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
