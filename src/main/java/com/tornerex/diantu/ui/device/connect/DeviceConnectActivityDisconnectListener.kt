/*
 * Dialog action that asks the activity to drop the GATT connection of its device, which it
 * identifies by the device's name.
 */
package com.tornerex.diantu.ui.device.connect

import android.bluetooth.BluetoothDevice
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class DeviceConnectActivityDisconnectListener(private val activity: DeviceConnectActivity, private val device: BluetoothDevice) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.disconnectGatt(device.name)
    }
}
