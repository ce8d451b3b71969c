package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * A graffiti saved on the phone (table GraffitiEntity): its picture, compressed copy and pixel
 * text files, size, and whether it is an animation frame (isFrame) or ticked in a list (isCheck).
 */
@Entity
@Parcelize
data class GraffitiEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var name: String = "",
    @ColumnInfo(name = "picture_path")
    var picturePath: String = "",
    @ColumnInfo(name = "compress_path")
    var compressPath: String = "",
    @ColumnInfo(name = "txt_path")
    var txtPath: String = "",
    @ColumnInfo(name = "wake_word")
    var wakeWord: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    @ColumnInfo(name = "is_frame")
    var isFrame: Int = 0,
    var isCheck: Boolean = false,
) : Parcelable
