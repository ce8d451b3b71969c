/*
 * Reconnect button for a scanned device. On the UI thread it cancels the loading dialog, then
 * opens the connect dialog for the device's name.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectItemReconnectListener(private val activity: ConnectActivity, private val device: BluetoothDevice) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.runOnUiThread { cancelAndShowConnectDialog(activity, device) }
    }

    companion object {
        /**
         * The loading dialog is cancelled before the connect dialog is shown, so the two are not
         * requested on screen together.
         */
        private fun cancelAndShowConnectDialog(activity: ConnectActivity, device: BluetoothDevice) {
            activity.cancelLoadingDialog()
            activity.showConnectDialog(device.getName())
        }
    }
}
