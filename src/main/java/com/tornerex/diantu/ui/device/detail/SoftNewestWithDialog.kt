/*
 * Wraps the newest-version fetch in an optional loading dialog, raising the flag before the IO
 * work and lowering it in finally.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceDetailViewModel.softNewestWithDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel,
    request: SoftNewestRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        // Runs the network call on IO; fetchSoftNewest returns to main only to handle the
        // response.
        withContext(Dispatchers.IO) {
            viewModel.fetchSoftNewest(model, viewModel, request)
        }
    } catch (error: Throwable) {
        val data = if (error.message.toString().contains("Unable to resolve host")) {
            error.message
        } else {
            error.message
        }
        viewModel.noNewVersion.value = data
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
