package com.android.ddat.device.entity

import android.bluetooth.BluetoothDevice
import com.clj.fastble.data.BleDevice

/** A device an LE scan of the V2 module found: the td MyDevice's fields plus the scanned BleDevice. */
data class MyDevice(
    var device: BluetoothDevice? = null,
    var name: String,
    var status: Int = 0,
    var supportMode: Int = 0,
    var device_id: String? = "",
    var rssi: String = "",
    var bleDevice: BleDevice? = null,
)
