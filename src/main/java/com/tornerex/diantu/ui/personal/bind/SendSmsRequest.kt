/*
 * Wraps the SMS send in the optional loading dialog, raising the flag before the IO call and
 * lowering it in finally, even when the call throws.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendSmsRequest(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: BindViewModel,
    phone: String
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }

    try {
        // The network work runs on IO, and any throwable it raises, a host lookup failure
        // included, is shown through errorMessage with its message.
        withContext(Dispatchers.IO) {
            sendSmsFetch(model, viewModel, phone)
        }

    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
