package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.text.contains

class DeviceFileListWithDialog(
    private val isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val deviceViewModel: DeviceDetailViewModel,
    private val request: DeviceFileListRequestBody
) {
    suspend fun invoke() {
        if (isShowDialog) {
            // Sets the value directly, so this must run on the main thread, as
            // DeviceFileListOnMain ensures.
            viewModel.showDialog.value = true
        }
        // Any failure other than cancellation from the fetch or its handling ends up as
        // errorMessage; the finally block always hides the dialog.
        try {
            withContext(Dispatchers.IO) {
                DeviceFileListFetch(
                    viewModel,
                    deviceViewModel,
                    request
                ).invoke()
            }
            // Posted once the server has answered; a failed request goes to errorMessage instead.
            deviceViewModel.successMessage.postValue("complete")
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            val value = if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
            deviceViewModel.errorMessage.value = value
        } finally {
            if (isShowDialog) {
                viewModel.showDialog.value = false
            }
        }
    }
}
