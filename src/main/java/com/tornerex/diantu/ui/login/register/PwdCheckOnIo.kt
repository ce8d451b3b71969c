/*
 * Runs the password check behind an optional loading dialog. The dialog flag is raised on the
 * caller's dispatcher and the request runs on the IO dispatcher. The finally block lowers the flag
 * whether the request succeeds, fails or is cancelled.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RegisterViewModel.pwdCheckOnIo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    password: String
) {
    if (isShowDialog)
        model.showDialog.value = true
    // Any failure of the request but cancellation, including host resolution, is published as
    // pwdCheckError with the exception message.
    try {
        withContext(Dispatchers.IO) {
            pwdCheckRequest(password, model)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops, and the dialog is still hidden.
        if (e is CancellationException) throw e
        e.message.apply {
            if (e.message.toString().contains("Unable to resolve host")) {
                pwdCheckError.value = this
            } else {
                pwdCheckError.value = this
            }

        }
    } finally {
        if (isShowDialog)
            model.showDialog.value = false
    }
}
