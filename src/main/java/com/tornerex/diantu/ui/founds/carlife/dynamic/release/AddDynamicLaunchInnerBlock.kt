/*
 * Runs the add-dynamic IO step on Dispatchers.IO, optionally showing the loading dialog, and turns
 * any throwable into errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReleaseDynamicViewModel.addDynamicLaunchInnerBlock(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ReleaseDynamicViewModel,
    body: AddDynamicRequestBody,
) {
    if (isShowDialog) model.showDialog.value = true
    try {
        // Only the IO step leaves the caller's dispatcher; the dialog flag and error writes around
        // it stay on the caller's context.
        withContext(Dispatchers.IO) {
            addDynamicIoBlock(model, viewModel, body, viewModel, viewModel)
        }
    } catch (e: Throwable) {
        viewModel.errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        // Because this is in finally, showDialog is cleared whether the IO step returns or throws.
        if (isShowDialog) model.showDialog.value = false
    }
}
