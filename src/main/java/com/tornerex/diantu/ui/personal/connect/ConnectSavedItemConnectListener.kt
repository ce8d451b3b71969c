/*
 * Connect button for a saved device. It rebuilds the BluetoothDevice from the stored ble_address
 * through mBluetoothAdapter, then opens either the password-only dialog or a GATT connection.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Intent
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.service.BleDeviceService
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectSavedItemConnectListener(private val activity: ConnectActivity, private val entity: DeviceEntity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // The branch is chosen by the current product's supportMode, but the GATT branch passes
        // the entity's own m as the mode.
        if (activity.currentProduct.supportMode == 1) {
            activity.stopService(Intent(activity, BleDeviceService::class.java))
            activity.showConnectOnlyPwdDialog(entity.ble_address.toString(), activity.mBluetoothAdapter.getRemoteDevice(entity.ble_address.toString()))
        } else {
            // Unlike the scanned-device connect, this branch does no list reset and shows no
            // progress dialog before connecting.
            activity.connectGatt(activity.mBluetoothAdapter.getRemoteDevice(entity.ble_address.toString()), entity.m)
        }
    }
}
