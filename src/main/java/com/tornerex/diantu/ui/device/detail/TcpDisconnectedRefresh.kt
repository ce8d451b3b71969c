/*
 * Handles a TCP disconnect for one ID. If that ID is the shown device's ID or BLE address, the
 * code clears the update flag and sets TCP to 0. Then, on the UI thread, it redraws the device
 * info, closes the loading dialog and unchecks M.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.data.bean.database.DeviceEntity

class TcpDisconnectedRefresh(
    private val activity: DeviceDetailActivity,
    private val deviceId: String,
) {
    fun refresh() {
        // When deviceEntity is null, both comparisons are false, so nothing happens.
        if (activity.deviceEntity?.ID.equals(deviceId)
            || activity.deviceEntity?.ble_address.equals(deviceId)
        ) {
            activity.updateIsShow = false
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
