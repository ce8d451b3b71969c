/*
 * Runs the share request on the IO dispatcher, optionally raising the given model's showDialog
 * flag around it, and routes any thrown error's message into errorMessage instead of letting it
 * propagate.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.dynamicShareDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: DynamicShareRequestBody,
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            dynamicShareFetch(model, body)
        }
    } catch (e: Throwable) {
        // Host-resolution failures and every other throwable are reported through errorMessage.
        if (e.message.toString().indexOf("Unable to resolve host") != -1) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // This sits in finally, so a flag set before the request is cleared on success, failure or
        // cancellation alike.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
