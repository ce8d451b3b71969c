/*
 * Connection record persisted by Room and parcelable, pairing an integer type with name and
 * password credentials plus spare text columns.
 */
package com.tornerex.diantu.data.bean

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * Room autogenerates the key when id is null; only type, name and password must be given, the
 * other text columns defaulting to empty.
 */
@Parcelize
@Entity
data class ConnectEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    //连接类型
    @ColumnInfo(name = "type")
    var type: Int,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "password")
    var password: String,
    //设备密码
    @ColumnInfo(name = "devicePassword")
    var devicePassword: String = "",
    // 用于扩展
    @ColumnInfo(name = "ext1")
    var ext1: String = "",
    // 用于扩展
    @ColumnInfo(name = "ext2")
    var ext2: String = "",
    // 用于扩展
    @ColumnInfo(name = "ext3")
    var ext3: String = "",
    // 用于扩展
    @ColumnInfo(name = "ext4")
    var ext4: String = "",
) : Parcelable, BaseEntity
