/*
 * Loads the product list on the IO dispatcher, optionally bracketing the call with showDialog true
 * and false. Any thrown error sets productEmpty to "empty", and only non-host-resolution failures
 * also publish their message to errorMessage.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun productListWithDialog(isShowDialog: Boolean,model: BaseViewModel, viewModel: ConnectViewModel){
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            fetchProductList(model, viewModel)
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
            viewModel.productEmpty.value = "empty"
        } else {
            viewModel.errorMessage.value = e.message
            viewModel.productEmpty.value = "empty"
        }
    } finally {
        // Running this in finally hides the dialog even when the fetch throws, matching the
        // earlier show.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
