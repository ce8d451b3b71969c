// Stand-in for: FastBle (com.clj.fastble:FastBleLib) data.BleDevice - no registry serves FastBle.
// Only the members the app calls: the constructor and the scanned BluetoothDevice.
package com.clj.fastble.data

import android.bluetooth.BluetoothDevice

class BleDevice(
    val device: BluetoothDevice,
    val rssi: Int,
    val scanRecord: ByteArray?,
    val timestampNanos: Long,
) {
    val name: String? get() = device?.name
    val mac: String? get() = device?.address
}
