/*
 * Room queries over connectEntity rows, all sorted newest id first; rows with type 0 are returned
 * as Wi-Fi entries and rows with type 1 as AP entries.
 */
package com.tornerex.diantu.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.tornerex.diantu.data.bean.ConnectEntity

@Dao
interface ConnectDao {
    @Query("SELECT * FROM connectEntity order by id desc")
    fun getAll(): List<ConnectEntity>

    @Query("SELECT * FROM connectEntity where type = 0 order by id desc")
    fun getWifi(): List<ConnectEntity>
    /**
     * The caller supplies any wildcards, e.g. "%home%" to match names containing home; rows of
     * every type can match.
     */
    @Query("SELECT * FROM connectEntity where name like :s order by id desc")
    fun searchWifi(s: String): List<ConnectEntity>

    @Query("SELECT * FROM connectEntity where type = 1 order by id desc")
    fun getAp(): List<ConnectEntity>

    @Upsert
    fun insert(device: ConnectEntity)

    @Delete
    fun delete(device: ConnectEntity)
}
