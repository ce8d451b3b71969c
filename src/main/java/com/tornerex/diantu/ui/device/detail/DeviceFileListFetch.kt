/*
 * Fetches the device file list through the detail view model's repository on whatever dispatcher
 * the caller uses, then switches to the main dispatcher to pass the response and both view models
 * to handleDeviceFileListResponse. An exception from the fetch propagates to the caller, and the
 * handler is then not run.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceFileListFetch(
    private val viewModel: BaseViewModel,
    private val deviceViewModel: DeviceDetailViewModel,
    private val request: DeviceFileListRequestBody
) {
    suspend fun invoke() {
        // Runs on the caller's dispatcher, which is IO when started from
        // DeviceFileListWithDialog.
        val response = deviceViewModel.mRepository.deviceFileList(request)
        withContext(Dispatchers.Main) {
            handleDeviceFileListResponse(
                response,
                viewModel,
                deviceViewModel
            )
        } //运行在主线程
    }
}
