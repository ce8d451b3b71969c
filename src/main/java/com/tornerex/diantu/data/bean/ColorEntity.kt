/*
 * Color record persisted by Room and parcelable.
 */
package com.tornerex.diantu.data.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * A null id lets Room autogenerate the key; isCheck and isEdit are stored as columns too.
 */
@Parcelize
@Entity
data class ColorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    @ColumnInfo(name = "color")
    val color: Int,
    var isCheck: Boolean = false,
    var isEdit: Boolean = false,
) : Parcelable, BaseEntity
