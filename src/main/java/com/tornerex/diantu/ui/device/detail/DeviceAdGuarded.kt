/*
 * Wraps deviceAdCall with loading-dialog and error handling. The dialog flag is raised before the
 * request and cleared in finally. The request runs on IO, and failures are written to
 * errorMessage.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程请求设备广告，失败时设置错误信息
 * @param isShowDialog 是否显示加载框
 */
suspend fun DeviceDetailViewModel.deviceAdGuarded(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: DeviceAdRequest
) {
    if (isShowDialog) model.showDialog.value = true
    try {
        // Any failure other than cancellation ends up as errorMessage instead of propagating to the caller.
        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                deviceAdCall(model,request)
            }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            if (e.message.toString().contains("Unable to resolve host")) {
                errorMessage.value = e.message
            } else {
                errorMessage.value = e.message
            }
        }
    } finally {
        // This runs on success, on caught failure and on rethrown cancellation, so a dialog shown
        // above is always hidden.
        if (isShowDialog) model.showDialog.value = false
    }
}
