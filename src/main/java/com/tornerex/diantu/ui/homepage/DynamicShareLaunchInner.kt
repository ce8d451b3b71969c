/*
 * Wraps the share request in loading-dialog handling: it sets showDialog on the caller's thread,
 * runs dynamicShareRequest on the IO dispatcher, and clears showDialog again.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//分享动态
suspend fun HomePageViewModel.dynamicShareLaunchInner(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: DynamicShareRequestBody
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            dynamicShareRequest(model,body)
        }
    } catch (e: Throwable) {
        // Only failures whose message contains "Unable to resolve host" reach errorMessage; other
        // throwables leave no visible state.
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            e.message
        }
    } finally {
        // Placed in finally so the dialog flag is reset whether the request returns or throws.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
