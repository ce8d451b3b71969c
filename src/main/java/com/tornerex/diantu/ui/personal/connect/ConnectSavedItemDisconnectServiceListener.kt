/*
 * Saved-device disconnect that stops BleDeviceService first and then drops the GATT link by the
 * stored ble_name.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Intent
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.service.BleDeviceService
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectSavedItemDisconnectServiceListener(private val activity: ConnectActivity, private val entity: DeviceEntity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // This order is the reverse of the scanned-device variant, which disconnects before
        // stopping the service.
        activity.stopService(Intent(activity, BleDeviceService::class.java))
        val name = entity.ble_name.toString()
        activity.disconnectGatt(name)
    }
}
