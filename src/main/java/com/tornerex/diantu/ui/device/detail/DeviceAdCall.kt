/*
 * Fetches a device ad from the repository on the caller's dispatcher. It then moves to the main
 * thread so handleDeviceAdResponse can write the LiveData fields of the view model.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeviceDetailViewModel.deviceAdCall(
    model: BaseViewModel,
    request: DeviceAdRequest
) {

    val response = mRepository.deviceAd(request)
    withContext(Dispatchers.Main) {
        handleDeviceAdResponse(response, model, viewModel=this@deviceAdCall)
    }
}
