/*
 * Makes deviceAdGuarded start on the main thread, so its showDialog and errorMessage writes happen
 * there while the request itself moves to IO.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程中执行
 */
suspend fun DeviceDetailViewModel.deviceAdOnMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    deviceAdRequest: DeviceAdRequest
) = withContext(Dispatchers.Main) {
    deviceAdGuarded(isShowDialog, model, deviceAdRequest)
}
