/*
 * Switches to the main dispatcher before calling the dialog wrapper, so its showDialog updates run
 * on the main thread while the request itself moves to IO.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceConnectLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchDeviceConnectLog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel,
    log: DeviceConnectLog
) {
    withContext(Dispatchers.Main) {
        requestDeviceConnectLogWithDialog(isShowDialog, model, viewModel, log)
    }
}
