package com.android.ddat.device.entity

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.clj.fastble.data.BleDevice
import com.tornerex.diantu.data.bean.database.DeviceEntity

/**
 * One device on a link of the V2 BLE module: the scanned device, its GATT link, the notify / write
 * characteristics DTBleManager picked, and, once it answered, its DeviceEntity (and its CF answer).
 * Two entries are the same device when their BLE addresses are equal.
 */
class DeviceBridgeEntity(
    var bleDevice: BleDevice?,
    var gatt: BluetoothGatt?,
    var notify: BluetoothGattCharacteristic?,
    var write: BluetoothGattCharacteristic?,
    var writeNoResponse: BluetoothGattCharacteristic?,
    var deviceEntity: DeviceEntity?,
    var deviceBleExtEntity: DeviceBleExtEntity?,
) {
    val bleAddress: String
        get() = bleDevice?.device?.address.orEmpty()

    val deviceId: String
        get() = deviceEntity?.ID ?: deviceBleExtEntity?.ID.orEmpty()

    override fun equals(other: Any?): Boolean = other is DeviceBridgeEntity && other.bleAddress == bleAddress

    override fun hashCode(): Int = bleAddress.hashCode()

    override fun toString(): String = "DeviceBridgeEntity($bleAddress, $deviceId)"
}
