/*
 * Runs the phone-or-email bind request off the main thread, showing the shared loading dialog
 * around it when asked, and sends any thrown error to one of two LiveData fields.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun bindingPhoneOrEmailInternal(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body: BindingPhoneOrEmailRequestBody
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            requestBindingPhoneOrEmail(model, viewModel, body)
        }
    } catch (e: Throwable) {
        // A host-resolution failure goes to the shared errorMessage; every other exception's
        // message goes to the bind error.
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.bindingPhoneOrEmailError.value = e.message
        }
    } finally {
        // Being in finally, the dialog is hidden after a failure too.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
