/*
 * Runs the device file list request inside withContext(Dispatchers.Main) and hands it to
 * DeviceFileListWithDialog, which shows the dialog, fetches on IO and reports success or error
 * through LiveData.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceFileListOnMain(
    private val isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val deviceViewModel: DeviceDetailViewModel,
    private val request: DeviceFileListRequestBody
) {
    /**
     * Returns only after the whole fetch-and-report sequence ends, and cancelling the caller
     * cancels it through withContext.
     */
    suspend fun invoke() {
        // Everything below runs on the main thread because DeviceFileListWithDialog sets LiveData
        // values directly.
        withContext(Dispatchers.Main) {
            DeviceFileListWithDialog(
                isShowDialog,
                viewModel,
                deviceViewModel,
                request
            ).invoke()
        } //运行在主线程
    }
}
