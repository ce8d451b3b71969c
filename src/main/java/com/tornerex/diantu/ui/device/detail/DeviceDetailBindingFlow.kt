/*
 * Runs the binding sequence for the shown device: it shows a message, asks the view model to check
 * the binding, and saves the device with the newest software version to the database. It then
 * posts order codes 20 and 58 on the shared event bus, with a playlist refresh between them,
 * before checking the ad device.
 */
package com.tornerex.diantu.ui.device.detail

import android.view.View
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

private suspend fun DeviceDetailActivity.bindEquipment(messageRes: Int) {
    toast(resources.getString(messageRes))
    mViewModel.equipmentBindingCheck(DeviceNumberRequest(deviceEntity?.ID.toString()))
    deviceEntity?.v = mViewModel.softNewestResponse.value?.versionNo.toString()
    deviceEntity?.let { AppDatabase.getInstance(this).deviceDao.insert(it) }
    mViewBiding.C.visibility = View.GONE
    LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
        SingleDeviceOrderEntity(20, deviceEntity?.ID.toString(), deviceEntity)
    )
    refreshPlaylist()
    LiveEventBus.get<SingleDeviceOrderEntity>("send_to_single_device_order").post(
        SingleDeviceOrderEntity(58, deviceEntity?.ID.toString(), deviceEntity)
    )
    // Suspends for 100 ms before the ad-device check, so this must run inside a coroutine.
    delay(100)
    checkAdDevice()
}
