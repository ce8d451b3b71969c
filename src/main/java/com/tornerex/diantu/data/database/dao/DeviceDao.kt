/*
 * Room access to saved DeviceEntity rows, looked up by id, BLE address or LED type, with upsert
 * and delete by primary key.
 */
package com.tornerex.diantu.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.tornerex.diantu.data.bean.database.DeviceEntity

@Dao
interface DeviceDao {
    @Query("SELECT * FROM deviceEntity order by id desc")
    fun getAll(): List<DeviceEntity>

    /**
     * Returns null when no row has this id; getBybleAddress returns null the same way for an
     * unmatched address.
     */
    @Query("SELECT * FROM deviceEntity WHERE ID = :id")
    fun getById(id: String): DeviceEntity?

    @Query("SELECT * FROM deviceEntity WHERE ble_address = :bleAddress")
    fun getBybleAddress(bleAddress: String): DeviceEntity?

    @Query("SELECT * FROM deviceEntity WHERE LED_TYPE = :type")
    fun getByLED_TYPE(type: Int): List<DeviceEntity>?

    @Upsert
    fun insert(device: DeviceEntity)

    @Delete
    fun delete(device: DeviceEntity?)
}
