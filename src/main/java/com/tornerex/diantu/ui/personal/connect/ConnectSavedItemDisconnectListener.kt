/*
 * Disconnect button for a saved device that drops the GATT link by the stored ble_name. A null
 * name becomes the string "null" through toString().
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class ConnectSavedItemDisconnectListener(private val activity: ConnectActivity, private val entity: DeviceEntity) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        val name = entity.ble_name.toString()
        activity.disconnectGatt(name)
    }
}
