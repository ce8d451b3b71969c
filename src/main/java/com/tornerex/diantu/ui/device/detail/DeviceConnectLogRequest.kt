/*
 * Sends the connect log through the view model's repository on the caller's dispatcher, then hops
 * to Main so the handler's updates to model values happen there.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceConnectLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestDeviceConnectLog(
    viewModel: DeviceDetailViewModel,
    model: BaseViewModel,
    log: DeviceConnectLog
) {
    val httpResponse = viewModel.mRepository.deviceConnectLog(log)
    withContext(Dispatchers.Main) {
        handleDeviceConnectLogResponse(httpResponse, model)
    }
}
