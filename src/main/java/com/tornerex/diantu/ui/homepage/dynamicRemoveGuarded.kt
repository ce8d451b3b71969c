/*
 * Runs dynamicRemoveRequest on the IO dispatcher, with the optional loading-dialog flag around it.
 * Any Throwable is caught and its message goes to viewModel.errorMessage instead of reaching the
 * caller.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dynamicRemoveGuarded(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    request: IdRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            dynamicRemoveRequest(model, viewModel, request)
        }
    } catch (e: Throwable) {
        viewModel.errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) e.message else e.message
    } finally {
        // Clears the flag after both outcomes, matching the earlier set.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
