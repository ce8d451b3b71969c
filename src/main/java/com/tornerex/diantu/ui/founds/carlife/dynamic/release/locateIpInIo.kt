/*
 * Optionally shows the base view model's loading dialog, runs fetchLocateIp on the IO dispatcher,
 * then hides the dialog. Any throwable from the request is caught and its message is posted to
 * errorMessage, so the function returns normally.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun locateIpInIo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ReleaseDynamicViewModel
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            fetchLocateIp(viewModel, model)
        }
    } catch (e: Throwable) {
        try {
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } catch (e: Throwable) {
            if (isShowDialog) {
                model.showDialog.value = false
            }
            throw e
        }
    }
    if (isShowDialog) {
        model.showDialog.value = false
    }
}
