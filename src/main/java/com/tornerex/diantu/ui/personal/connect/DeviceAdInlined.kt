/*
 * Moves to Dispatchers.Main before calling deviceAdWithErrors, so its dialog toggles and error
 * assignments run on the main thread while the request itself shifts to IO there.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectViewModel.deviceAdInlined(
    showDialog: Boolean, baseViewModel: BaseViewModel, deviceAdRequest: DeviceAdRequest
) {
    withContext(Dispatchers.Main) {
        deviceAdWithErrors(showDialog, baseViewModel, deviceAdRequest)
    }
}
