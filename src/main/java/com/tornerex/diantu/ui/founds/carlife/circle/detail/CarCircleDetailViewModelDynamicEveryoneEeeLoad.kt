/*
 * Wraps the network call with loading-dialog handling and error capture: it shows the dialog when
 * asked, runs dynamicEveryoneEeeRequest on the IO dispatcher, and reports any thrown failure
 * through errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.dynamicEveryoneEeeLoad(
    isShowDialog: Boolean, model: BaseViewModel, viewModel: CarCircleDetailViewModel,
    request: DynamicEveryoneEeeRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        // The request step switches back to Main itself before it handles the response.
        withContext(Dispatchers.IO) {
            viewModel.dynamicEveryoneEeeRequest(model, viewModel, request)
        }
    } catch (e: Throwable) {
        viewModel.errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        // Because this runs in finally, the dialog is hidden on success, on failure and on
        // cancellation alike.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
