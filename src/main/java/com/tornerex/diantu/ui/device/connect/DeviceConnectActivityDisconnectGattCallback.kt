/*
 * GATT callback whose only work is to close the connection once it reports that it has
 * disconnected.
 */
package com.tornerex.diantu.ui.device.connect

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile

class DeviceConnectActivityDisconnectGattCallback : BluetoothGattCallback() {
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        when (newState) {
            BluetoothProfile.STATE_DISCONNECTED -> gatt.close()
        }
    }
}
