package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody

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
        // Any Throwable from the fetch or its handling is caught here, so the finally block always
        // runs.
        try {
            withContext(Dispatchers.IO) {
                DeviceFileListFetch(
                    viewModel,
                    deviceViewModel,
                    request
                ).invoke()
            }
        } catch (e: Throwable) {
            val value = if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        } finally {
            if (isShowDialog) {
                viewModel.showDialog.value = false
            }
            // Posted on success and on failure alike.
            deviceViewModel.successMessage.postValue("complete")
        }
    }
}
