/*
 * Runs dynamicEveryoneEeeRequest on the IO dispatcher, with the optional loading-dialog flag
 * around it. Any Throwable is caught and its message is written to viewModel.errorMessage, so the
 * caller sees no exception.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dynamicEveryoneEeeGuarded(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    request: DynamicEveryoneEeeRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            dynamicEveryoneEeeRequest(model, viewModel, request)
        }
    } catch (e: Throwable) {
        viewModel.errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) e.message else e.message
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
