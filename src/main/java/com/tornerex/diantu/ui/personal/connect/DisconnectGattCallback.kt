/*
 * Closes the GATT whenever the link reports disconnected, whatever the status; connect events and
 * all other callbacks are ignored.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile

class DisconnectGattCallback: BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status:Int, newState:Int) {
        //连接状态改变
        //断开或者连接失败，关闭连接
        if(newState==BluetoothProfile.STATE_DISCONNECTED){
            gatt.close()
        }
    }
}
