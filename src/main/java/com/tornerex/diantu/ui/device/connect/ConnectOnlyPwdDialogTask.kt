/*
 * Opens the password-only connect dialog for the given address and wires its buttons to a listener
 * that connects the given device.
 */
package com.tornerex.diantu.ui.device.connect

import android.bluetooth.BluetoothDevice
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog

internal class ConnectOnlyPwdDialogTask(
    private val activity: DeviceConnectActivity,
    private val address: String,
    private val device: BluetoothDevice
) {
    fun run() {
        ConnectOnlyPwdDialog(
            activity,
            address,
            ConnectOnlyPwdClickListener(activity, device)).show()
    }
}
