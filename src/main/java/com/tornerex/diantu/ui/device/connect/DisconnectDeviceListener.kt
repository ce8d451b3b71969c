/*
 * For the device shown at one adapter row, this dialog action walks every entry in the TCP
 * connecting list and disconnects each entry whose ble_address equals the row device's address. It
 * then sets that row's status to 0 and redraws the row.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus

class DisconnectDeviceListener(private val activity: DeviceConnectActivity, private val position: Int) : HisignDialogAction.ActionListener {

    override fun onClick(dialog: HisignDialog?, index: Int) {
        for (i in DeviceConnectingManager.getTcpConnectingDeviceList()) {
            i.value.ble_name
            if (activity.connectAdapter?.getItem(position)?.device?.address.toString() == i.value.ble_address) {
                // When t is nonzero, the activity's disConnectTCP handles the disconnect.
                // Otherwise the entry is set with setTCP(0), saved through deviceDao.insert and
                // posted twice on the disconnect_ble_device channel, first by ID and then by
                // address.
                if (i.value.t != 0) {
                    activity.disConnectTCP(i.value)
                } else {
                    i.value?.setTCP(0)
                    AppDatabase.getInstance(activity).deviceDao.insert(i.value)
                    LiveEventBus.get<String>("disconnect_ble_device").post(i.value?.getID().toString())
                    LiveEventBus.get<String>("disconnect_ble_device").post(i.value?.ble_address.toString())
                }
            }
        }
        activity.connectAdapter.getItem(position)?.status = 0
        activity.connectAdapter.notifyItemChanged(position)
    }
}
