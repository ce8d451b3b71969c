/*
 * Room access for ColorEntity rows: lists them newest id first, inserts or updates by primary key,
 * and deletes.
 */
package com.tornerex.diantu.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.tornerex.diantu.data.bean.ColorEntity

@Dao
interface ColorDao {
    @Query("SELECT * FROM colorEntity order by id desc")
    fun getAll(): List<ColorEntity>
    @Upsert
    fun insert(color: ColorEntity)

    @Delete
    fun delete(color: ColorEntity)
}
