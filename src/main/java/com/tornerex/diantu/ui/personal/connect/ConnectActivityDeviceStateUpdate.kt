/*
 * Applies a new status on the main thread to the row matching a Bluetooth device in each of two
 * device lists. Rows match on the device name: against ble_name in myDeviceAdapter and against
 * name in connectAdapter. Only the first match in each list is changed and redrawn.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConnectActivity.updateDeviceState(bluetoothDevice: BluetoothDevice, newState: Int) {
    withContext(Dispatchers.Main) {
        for (index in 0 until myDeviceAdapter.items.size) {
            if (bluetoothDevice.name.equals(myDeviceAdapter.getItem(index)?.ble_name)) {
                // items already at status 4 keep their state
                if (myDeviceAdapter.getItem(index)?.status != 4) {
                    myDeviceAdapter.getItem(index)?.status = newState
                    myDeviceAdapter.notifyItemChanged(index)
                }
                // Because of this break, a later row with the same name is never updated.
                break
            }
        }
        for (index in 0 until connectAdapter.items.size) {
            if (bluetoothDevice.name.equals(connectAdapter.getItem(index)?.name)) {
                // items already at status 4 keep their state
                if (connectAdapter.getItem(index)?.status != 4) {
                    connectAdapter.getItem(index)?.status = newState
                    connectAdapter.notifyItemChanged(index)
                }
                // This break stops the scan at the first row whose name matches, even when that
                // row keeps its status.
                break
            }
        }
    }
}
