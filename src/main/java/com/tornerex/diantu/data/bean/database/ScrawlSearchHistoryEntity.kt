/*
 * Room entity that keeps one search-history string per row.
 */
package com.tornerex.diantu.data.bean.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tornerex.common.base.model.BaseEntity

@Entity()
data class ScrawlSearchHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    @ColumnInfo(name = "history")
    var history: String,
) : BaseEntity
