/*
 * Room access to PlayListEntity rows, either all of them or those whose device_id matches one
 * device, plus upsert and delete.
 */
package com.tornerex.diantu.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.tornerex.diantu.data.bean.database.PlayListEntity

@Dao
interface PlayListDao {
    /**
     * There is no ORDER BY, so SQLite decides the row order.
     */
    @Query("SELECT * FROM playListEntity")
    fun getAll(): List<PlayListEntity>

    @Query("SELECT * FROM playListEntity WHERE device_id = :id")
    fun getAllByDeviceId(id: String): List<PlayListEntity>

    @Upsert
    fun insert(playListEntity: PlayListEntity)

    @Delete
    fun delete(playListEntity: PlayListEntity)
}
