/*
 * Sends a phone-change request on the IO dispatcher. When isShowDialog is true, the call sets the
 * caller's showDialog flag around the request. Any error thrown is recorded as its message in the
 * bind view model's errorMessage.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <VM : BaseViewModel> VM.changePhoneWithDialog(
    isShowDialog: Boolean,
    viewModel: BindViewModel,
    req: BindPhoneRequest
) {
    if (isShowDialog) this.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            viewModel.sendChangePhone(req)
        }
    } catch (e: Throwable) {
        viewModel.errorMessage.value = if (e.message.toString()
                .contains("Unable to resolve host")
        ) {
            e.message
        } else {
            e.message
        }
    } finally {
        // Because this runs in finally, the dialog is cleared whether the send succeeds or throws.
        if (isShowDialog) showDialog.value = false
    }
}
