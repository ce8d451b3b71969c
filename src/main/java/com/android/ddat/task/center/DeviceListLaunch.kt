/*
 * Runs the device-list handling for the ad task center on the main dispatcher. It passes the view
 * models, the auth request, the locally stored BLE devices and the income data to deviceListBody.
 */
package com.android.ddat.task.center

import tornerex.diantu.data.bean.database.DeviceEntity
import com.android.ddat.task.entity.request.DeviceAuthRequestEntity
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeviceListLaunch (
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: AdTaskCenterViewModel,
    request: DeviceAuthRequestEntity,
    localBleDeviceList: MutableList<DeviceEntity>,
    userIncomeResponse: UserIncomeResponse
) {
    // withContext suspends the caller until deviceListBody finishes on the main thread, so callers
    // on IO can invoke this directly; the same AdTaskCenterViewModel fills three of its
    // parameters.
    withContext(Dispatchers.Main) {
        deviceListBody(
            isShowDialog,
            baseViewModel,
            viewModel,
            viewModel,
            request,
            localBleDeviceList,
            userIncomeResponse,
            viewModel
        )
    }
}
