/*
 * Runs the device-list handling for the ad task center on the main dispatcher. It passes the view
 * models, the auth request, the locally stored BLE devices and the income data to
 * adTaskCenterViewModelGetDeviceList.
 */
package com.android.ddat.task.center

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.android.ddat.task.entity.request.DeviceAuthRequestEntity
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deviceListLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: AdTaskCenterViewModel,
    request: DeviceAuthRequestEntity,
    localBleDeviceList: MutableList<DeviceEntity>,
    userIncomeResponse: UserIncomeResponse
) {
    // withContext suspends the caller until the device list is handled on the main thread, so
    // callers on IO can invoke this directly; the same AdTaskCenterViewModel fills two of its
    // parameters.
    withContext(Dispatchers.Main) {
        viewModel.adTaskCenterViewModelGetDeviceList(
            isShowDialog,
            baseViewModel,
            viewModel,
            request,
            localBleDeviceList,
            userIncomeResponse
        )
    }
}
