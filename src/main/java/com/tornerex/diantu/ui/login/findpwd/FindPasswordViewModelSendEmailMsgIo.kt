/*
 * Sends the password-recovery email code request, optionally showing a loading dialog around it.
 * It is started by FindPasswordViewModelSendEmailMsgMain on the main dispatcher, so the dialog
 * flag and error message are written there, while only sendEmailMsgRequest moves to IO.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FindPasswordViewModelSendEmailMsgIo(
    private val dialog: Boolean,
    private val baseModel: BaseViewModel,
    private val viewModel: FindPasswordViewModel,
    private val email: String
) {
    suspend fun run() {
        if (dialog) baseModel.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                viewModel.sendEmailMsgRequest(
                    baseModel,
                    viewModel,
                    email
                )
            }
        } catch (e: Throwable) {
            // Any caught throwable, including a host-resolution failure, publishes its raw message
            // as the error.
            viewModel.errorMessage.value =
                if (e.message.toString().contains("Unable to resolve host")) {
                    e.message
                } else {
                    e.message
                }
        } finally {
            // Hides the dialog after both success and a caught failure.
            if (dialog) baseModel.showDialog.value = false
        }
    }
}
