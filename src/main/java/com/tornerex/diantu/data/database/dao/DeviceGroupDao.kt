package com.tornerex.diantu.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.tornerex.diantu.data.bean.database.DeviceGroupDBEntity
import com.tornerex.diantu.data.bean.database.DeviceRelationDBEntity

/**
 * The device-group tables (groups and their LEFT/RIGHT relations), as the group screen uses them
 * through IDeviceDBManager. Implemented by DeviceGroupDao_Impl.
 */
@Dao
interface DeviceGroupDao {
    @Query("SELECT * FROM DeviceGroupDBEntity WHERE groupId = :groupId")
    fun getDeviceGroupByGroupId(groupId: Long): List<DeviceGroupDBEntity>

    @Query("SELECT * FROM DeviceRelationDBEntity WHERE groupId = :groupId")
    fun queryDeviceGroupRelation(groupId: Long): List<DeviceRelationDBEntity>

    /** Inserts a new group (its groupId is set to the new row id) or replaces the stored one. */
    @Upsert
    fun insertOrUpdateDeviceGroup(group: DeviceGroupDBEntity)

    @Upsert
    fun insertGroupRelation(relation: DeviceRelationDBEntity)

    @Delete
    fun deleteDeviceGroup(group: DeviceGroupDBEntity)

    @Delete
    fun deleteGroupRelation(relation: DeviceRelationDBEntity)
}
