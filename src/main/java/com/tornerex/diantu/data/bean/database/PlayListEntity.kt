/*
 * Describes one play-list row that Room stores in a table and that can travel between Android
 * components through Parcelize, with each column named like its property.
 */
package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Entity
@Parcelize
data class PlayListEntity(
    @PrimaryKey(autoGenerate = false)
    val ID: Int,
    @ColumnInfo(name = "file_url")
    var file_url: String? = null,
    @ColumnInfo(name = "file_name")
    val file_name: String? = null,

    @ColumnInfo(name = "width")
    val width: Int? = 0,
    @ColumnInfo(name = "height")
    val height: Int? = 0,
    @ColumnInfo(name = "times")
    val times: Int? = 0,
    @ColumnInfo(name = "device_id")
    val device_id: String? = null,
    @ColumnInfo(name = "is_synchronized")
    var is_synchronized: Int? = 0,

    var isChecked: Boolean = false,
    var isPlaying: Boolean = false,
) : BaseEntity, Parcelable
