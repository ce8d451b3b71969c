/*
 * Reconnect button for a saved device. On the UI thread it cancels the loading dialog, then shows
 * the connect dialog for the stored ble_name.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectSavedItemReconnectListener(private val activity: ConnectActivity, private val entity: DeviceEntity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.runOnUiThread { cancelAndShowConnectDialog(activity, entity) }
    }

    companion object {
        private fun cancelAndShowConnectDialog(activity: ConnectActivity, entity: DeviceEntity) {
            activity.cancelLoadingDialog()
            // toString() turns a null ble_name into "null", and that string is what the connect
            // dialog receives.
            activity.showConnectDialog(entity.ble_name.toString())
        }
    }
}
