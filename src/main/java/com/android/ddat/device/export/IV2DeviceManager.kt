/*
 * Declares starting and stopping the device service, plus queries for connected devices by device
 * id, BLE address or device number, and ad-device checks with or without a minimum size.
 */
package com.android.ddat.device.export

import com.tornerex.diantu.data.bean.database.DeviceEntity

/** Questions about the devices on links of the V2 BLE module; implemented by DeviceServiceManager. */
interface IV2DeviceManager {
    fun startDeviceService()

    fun stopDeviceService()

    fun hasBleDeviceConnected(): Boolean

    fun getConnectBleDevice(): DeviceEntity?

    fun hasConnectDevice(): Boolean

    /**
     * hasConnectAdDevice is overloaded; the two-argument form adds the minimum width and height
     * that getConnectAdDevice also takes.
     */
    fun hasConnectAdDevice(): Boolean

    fun getConnectAdDevice(minWidth: Int, minHeight: Int): DeviceEntity?

    fun hasConnectAdDevice(minWidth: Int, minHeight: Int): Boolean

    fun getDeviceById(deviceId: String): DeviceEntity?

    fun getDeviceByAddress(address: String): DeviceEntity?

    fun isDeviceConnect(deviceNumber: String): Boolean

    fun isDeviceConnectByBleAddress(bleAddress: String): Boolean

    val isIdle: Boolean

    fun deviceHasCachePassword(bleAddress: String): Boolean
}
