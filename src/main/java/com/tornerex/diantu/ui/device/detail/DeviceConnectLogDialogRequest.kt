/*
 * Wraps the device connect-log request in an optional loading dialog: the flag is set before the
 * IO call and cleared in finally, so it is reset whether the request succeeds, fails or is
 * cancelled.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceConnectLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestDeviceConnectLogWithDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: DeviceDetailViewModel,
    log: DeviceConnectLog
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        // Runs the request on IO; every throwable except cancellation is caught here, so failures
        // never reach the caller.
        withContext(Dispatchers.IO) {
            requestDeviceConnectLog(viewModel, model, log)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops when its scope is cancelled.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
