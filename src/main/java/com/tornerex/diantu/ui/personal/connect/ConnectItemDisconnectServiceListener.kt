/*
 * Disconnect button that takes down both the GATT link, found by device name, and
 * BleDeviceService.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice
import android.content.Intent
import com.tornerex.diantu.service.BleDeviceService
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectItemDisconnectServiceListener(private val activity: ConnectActivity, private val device: BluetoothDevice) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        val name = device.getName()
        // The GATT disconnect is requested before the service is stopped, so the service is still
        // running when disconnectGatt is called.
        activity.disconnectGatt(name)
        activity.stopService(Intent(activity, BleDeviceService::class.java))
    }
}
