/*
 * Stores scrawl search history entries in Room: upsert adds or updates an entry by primary key,
 * getAll lists them newest id first, and delete removes one.
 */
package com.tornerex.diantu.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity

@Dao
interface ScrawlSearchHistoryDao {
    @Upsert
    fun insert(history: ScrawlSearchHistoryEntity)

    @Query("SELECT * FROM scrawlSearchHistoryEntity order by id desc")
    fun getAll(): List<ScrawlSearchHistoryEntity>


    @Delete
    fun delete(history: ScrawlSearchHistoryEntity)

}
