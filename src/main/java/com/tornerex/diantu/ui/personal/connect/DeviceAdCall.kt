/*
 * Sends the request through mRepository.deviceAd on the caller's dispatcher, then hands the raw
 * response to handleDeviceAdResponse; any exception from the repository propagates to the caller.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectViewModel.deviceAdCall(
    baseViewModel: BaseViewModel, deviceAdRequest: DeviceAdRequest
) {
    val response = mRepository.deviceAd(deviceAdRequest)
    // the response is handled on the main thread
    withContext(Dispatchers.Main) {
        handleDeviceAdResponse(response, baseViewModel)
    }
}
