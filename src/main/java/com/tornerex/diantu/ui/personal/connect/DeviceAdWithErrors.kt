/*
 * Wraps one device-ad request with an optional loading dialog: the flag is raised, deviceAdCall
 * runs on IO, and any throwable ends up in errorMessage and deviceAdError.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectViewModel.deviceAdWithErrors(
    showDialog: Boolean, baseViewModel: BaseViewModel, deviceAdRequest: DeviceAdRequest
) {
    if (showDialog) {
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            deviceAdCall(baseViewModel, deviceAdRequest)
        }
    } catch (ex: Throwable) {
        // Either branch stores ex.message, possibly null, in both error fields.
        if (ex.message.toString().contains("Unable to resolve host")) {
            ex.message.let {
                errorMessage.value = it
                deviceAdError.value = it
            }
        } else {
            ex.message.let {
                errorMessage.value = it
                deviceAdError.value = it
            }
        }
    } finally {
        // Runs on success and failure alike, so a dialog raised above is lowered again.
        if (showDialog) {
            baseViewModel.showDialog.value = false
        }
    }
}
