package com.android.ddat.device

import com.android.ddat.device.entity.DeviceBridgeEntity

/** The order of DeviceServiceManager's device choices. */

/** BLE devices by device ID. */
class ConnectBleDeviceComparator : Comparator<DeviceBridgeEntity> {
    override fun compare(o1: DeviceBridgeEntity, o2: DeviceBridgeEntity): Int = o1.deviceId.compareTo(o2.deviceId)
}

/** Ad devices, the larger screen (width x height) first. */
class ConnectAdDeviceDescendingComparator : Comparator<DeviceBridgeEntity> {
    private fun area(e: DeviceBridgeEntity) = (e.deviceEntity?.w ?: 0) * (e.deviceEntity?.h ?: 0)

    override fun compare(o1: DeviceBridgeEntity, o2: DeviceBridgeEntity): Int = area(o2).compareTo(area(o1))
}

/** Ad devices, the ones the server authorised ("pass_auth") first. */
class ConnectAdDeviceAuthorisedFirstComparator : Comparator<DeviceBridgeEntity> {
    private fun authorised(e: DeviceBridgeEntity) = if (e.deviceEntity?.serverAuthState == "pass_auth") 1 else 0

    override fun compare(o1: DeviceBridgeEntity, o2: DeviceBridgeEntity): Int = authorised(o2).compareTo(authorised(o1))
}
