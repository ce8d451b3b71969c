package com.android.ddat.device.export.db

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity

/**
 * The device table (AppDatabase's deviceDao) for the V2 device module. Written from its callers;
 * implemented by com.android.ddat.device.db.DeviceDBManager.
 */
interface IDeviceDBManager {
    /** Every saved device. */
    val all: List<DeviceEntity>

    fun insert(device: DeviceEntity)

    fun getById(deviceId: String): DeviceEntity?

    fun getByBleAddress(bleAddress: String): DeviceEntity?

    /** The link to the device at this BLE address failed: it no longer counts as connected. */
    fun updateBleDeviceConnectFail(bleAddress: String)

    /** The playlist slots stored for a device (or a device group's id). */
    fun getAllByDeviceId(deviceId: String): List<PlayListEntity>

    fun insert(playList: PlayListEntity)
}
