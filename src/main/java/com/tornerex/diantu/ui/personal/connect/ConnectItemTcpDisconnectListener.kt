/*
 * TCP disconnect button for one row of myDeviceAdapter. It stops BleDeviceService, removes each
 * tcpConnectingDeviceList key found inside that row's ble_name, and posts the row's ID on the
 * "tcp_disconnect_success" LiveEventBus channel.
 */
package com.tornerex.diantu.ui.personal.connect

import android.content.Intent
import com.tornerex.diantu.service.BleDeviceService
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.jeremyliao.liveeventbus.LiveEventBus

class ConnectItemTcpDisconnectListener(private val activity: ConnectActivity, private val position: Int) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.stopService(Intent(activity, BleDeviceService::class.java))
        for ((key) in DeviceConnectingManager.tcpConnectingDeviceList.entries) {
            // Matching is by substring: a key "AB" is removed for a ble_name "XAB1", and several
            // keys can match one name.
            if (activity.myDeviceAdapter.getItem(position)?.ble_name?.contains(key) == true) {
                DeviceConnectingManager.tcpConnectingDeviceList.remove(key)
            }
        }
        // If there is no item at position, null is posted as the ID.
        LiveEventBus.get<Any>("tcp_disconnect_success").post(activity.myDeviceAdapter.getItem(position)?.ID)
    }
}
