/*
 * Wraps the bind-check request in an optional loading dialog. showDialog is set before the
 * IO-dispatched request and cleared in finally, so the dialog closes even when the request throws.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WxBindEmailViewModel.phoneOrEmailIsBindWithDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body: PhoneOrEmailIsBindBody,
    isNeedToSend: Boolean,
    sendBody: PhoneOrEmailIsBindBody
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        // The network call runs on IO, and requestPhoneOrEmailIsBind switches back to Main to
        // handle the result.
        withContext(Dispatchers.IO) {
            requestPhoneOrEmailIsBind(model, viewModel, body, isNeedToSend, sendBody)
        }
    } catch (e: Throwable) {
        // Host resolution failures are not reported to the UI
        if (!e.message.toString().contains("Unable to resolve host")) {
            // The message of any other thrown error is posted as the failure text.
            phoneOrEmailIsBindFalse.value = e.message
        } else {
            e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
