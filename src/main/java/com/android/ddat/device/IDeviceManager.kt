package com.android.ddat.device

import com.android.ddat.device.entity.DeviceBridgeEntity
import com.android.ddat.device.export.entity.DeviceAuthResponseEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity

/**
 * The devices linked through the V2 BLE module (DTBleManager), as DeviceBridgeEntity, found by
 * device ID or BLE address; implemented by DeviceManager.
 */
interface IDeviceManager {
    fun addDevice(device: DeviceBridgeEntity)

    fun getConnectDeviceList(): List<DeviceBridgeEntity>

    fun getConnectedDevice(): DeviceEntity?

    fun getDevice(deviceId: String): DeviceBridgeEntity?

    fun getDeviceByBleAddress(bleAddress: String): DeviceBridgeEntity?

    fun removeDevice(deviceId: String)

    fun removeDeviceByBleAddress(bleAddress: String)

    fun updateDevice(bleAddress: String, dbDeviceEntity: DeviceEntity)

    fun updateDeviceExtraInfo(bleAddress: String, md: Int?, iv: Int?)

    fun updateDeviceM(bleAddress: String, m: Int)

    fun updateDeviceServerAuthState(deviceListMap: Map<String?, DeviceAuthResponseEntity>)

    fun updateDeviceServerAuthState(bleAddress: String, authState: Int)
}
