package com.android.ddat.device.export.entity

/** A row of the device list: a single device or a device group (DeviceGroupEntity). */
interface IDeviceListEntity
