package com.android.ddat.device.connect

import android.bluetooth.BluetoothGatt
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

/** A caller's view of one connect of DTBleManager (called before DTBleManager's own handling). */
interface IConnectCallback {
    fun onStartConnect()

    fun onConnectFail(bleDevice: BleDevice?, exception: BleException?)

    fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int)

    fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int)
}
