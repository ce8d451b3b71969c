/*
 * Sends the email code request on the IO dispatcher, showing a loading dialog around it when
 * asked. Any thrown error becomes the bind view model's error message.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendEmailMsgCatch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    model: BindViewModel,
    email: String
) {
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            sendEmailMsgRequest(baseViewModel, model, email)
        }
    } catch (e: Throwable) {
        // Both branches report the raw exception message
        model.errorMessage.value =
            if (e.message.toString()
                    .contains("Unable to resolve host")
            ) e.message else e.message
    } finally {
        // Kept in finally so the dialog is hidden whether the request succeeds or throws.
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
