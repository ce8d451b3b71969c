/*
 * Room access to GraffitiEntity rows: lists them newest id first, inserts or replaces by primary
 * key through upsert, and deletes.
 */
package com.tornerex.diantu.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.tornerex.diantu.data.bean.database.GraffitiEntity

@Dao
interface GraffitiDao {
    @Query("SELECT * FROM graffitiEntity order by id desc")
    fun getAll(): List<GraffitiEntity>
    @Upsert
    fun insert(graffitiEntity: GraffitiEntity)

    @Delete
    fun delete(graffitiEntity: GraffitiEntity)
}
