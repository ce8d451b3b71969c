/*
 * When the device DeviceDetailActivity shows, matched by ID or BLE address, loses its BLE link,
 * this marks its TCP field 0. It then redraws the device info on the UI thread, closes the loading
 * dialog and unchecks switch M.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.database.DeviceEntity

class BleDisconnectedRefresh(
    private val activity: DeviceDetailActivity,
    private val deviceId: String,
) {
    fun refresh() {
        // A null deviceEntity never matches, since deviceId is non-null. Unlike the other refresh,
        // updateIsShow stays unchanged.
        if (activity.deviceEntity?.ID.equals(deviceId)
            || activity.deviceEntity?.ble_address.equals(deviceId)
        ) {
            activity.deviceEntity?.run {
                TCP = 0
                activity.runOnUiThread { applyDeviceInfo(activity, this) }
            }
        }
    }

    private companion object {
        fun applyDeviceInfo(activity: DeviceDetailActivity, entity: DeviceEntity) {
            activity.initDeviceInfo(entity)
            activity.cancelLoadingDialog()
            activity.mViewBiding.M.isChecked = false
        }
    }
}
