package com.android.ddat.device.export.db

import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceGroupDBEntity
import com.tornerex.diantu.data.bean.database.DeviceRelationDBEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity

/**
 * The device table (AppDatabase's deviceDao) for the V2 device module;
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

    /** The saved devices with these ids (the members of a device group). */
    fun queryBleDeviceByIdList(deviceIdList: List<String>): List<DeviceEntity>?

    /** The device-group tables (AppDatabase's deviceGroupDao). */
    fun getDeviceGroupByGroupId(groupId: Long): List<DeviceGroupDBEntity>?

    fun queryDeviceGroupRelation(groupId: Long): List<DeviceRelationDBEntity>?

    fun insertOrUpdateDeviceGroup(group: DeviceGroupDBEntity)

    fun insertGroupRelation(relation: DeviceRelationDBEntity)

    fun deleteDeviceGroup(group: DeviceGroupDBEntity)

    fun deleteGroupRelation(relation: DeviceRelationDBEntity)

    /** The playlist slots stored for a device (or a device group's id). */
    fun getAllByDeviceId(deviceId: String): List<PlayListEntity>

    fun insert(playList: PlayListEntity)
}
