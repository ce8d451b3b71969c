/*
 * Swaps the activity's loading dialog for a password-only connect dialog tied to one Bluetooth
 * device.
 */
package com.tornerex.diantu.ui.device.detail

import android.bluetooth.BluetoothDevice
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog

internal fun DeviceDetailActivity.showConnectOnlyPwdDialogAction(
    bleName: String, device: BluetoothDevice
) {
    cancelContextLoadingDialog()
    val listener = DeviceDetailConnectClickListener(this@showConnectOnlyPwdDialogAction, device)
    // Stored in the activity field before show() is called, so the field refers to the dialog on
    // screen.
    connectOnlyPwdDialog = ConnectOnlyPwdDialog(this@showConnectOnlyPwdDialogAction, bleName, listener)
    connectOnlyPwdDialog!!.show()
}
