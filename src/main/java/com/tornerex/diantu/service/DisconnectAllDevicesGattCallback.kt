/*
 * Closes the GATT client once its connection reports the disconnected state; every other callback
 * keeps the empty default of BluetoothGattCallback.
 */
package com.tornerex.diantu.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile

@SuppressLint("MissingPermission")
class DisconnectAllDevicesGattCallback : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close()
        }
    }


}
