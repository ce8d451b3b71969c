/*
 * Disconnect button for a scanned device. It asks ConnectActivity to drop the GATT link, picking
 * the link by the device's name rather than its address.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectItemDisconnectListener(private val activity: ConnectActivity, private val device: BluetoothDevice) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.disconnectGatt(device.getName())
    }
}
