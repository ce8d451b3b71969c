/*
 * Shows the shared loading dialog if asked, runs bindPhoneExchange on the IO dispatcher, and
 * clears the dialog in finally, so it is hidden whether the request succeeds or throws.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BindViewModel.bindPhoneCall(
    baseModel: BaseViewModel,
    isShowDialog: Boolean,
    request: BindPhoneRequest
) {
    if (isShowDialog) {
        baseModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            bindPhoneExchange(baseModel, request)
        }
    } catch (e: Throwable) {
        // Any Throwable from the request or its handling ends up as errorMessage.
        errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        if (isShowDialog) {
            baseModel.showDialog.value = false
        }
    }
}
