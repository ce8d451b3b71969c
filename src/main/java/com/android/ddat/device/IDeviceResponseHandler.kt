package com.android.ddat.device

import com.android.ddat.device.entity.DeviceBridgeEntity

/** Reads what a device on a link of the V2 BLE module notifies; implemented by command.DeviceResponseHandler. */
interface IDeviceResponseHandler {
    fun onDeviceResponse(deviceEntity: DeviceBridgeEntity, data: ByteArray?)
}
