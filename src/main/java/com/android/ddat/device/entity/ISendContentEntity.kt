package com.android.ddat.device.entity

/** One command for a device, as CommandFactory builds it: its code ("AF", "D0" ...), the device's BLE address and the bytes to write. */
interface ISendContentEntity {
    val commandValue: String

    fun getBleDeviceAddress(): String

    fun setBleDeviceAddress(bleAddress: String)

    fun getSendContent(): ByteArray
}
