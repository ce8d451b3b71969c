/*
 * Shows the password-only dialog for the named device. Its connect button starts the BLE service
 * for that device.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice

fun ConnectActivity.showOnlyPwdDialog(bleName:String,device: BluetoothDevice) {
    val onlyPwdDialog = ConnectOnlyPwdDialog(
        this,
        bleName,
        ConnectActivityConnectClickListener(this,device))
    onlyPwdDialog.show()
}
