package com.android.ddat.device.export.entity

/**
 * A file for a device's playlist slot as the V2 module sends it: the td Send2DeviceEntity's fields
 * plus the group side (isGroup, dir "LEFT"/"RIGHT") and the file's type and ad play count, which
 * CommandFactory reads.
 */
data class Send2DeviceEntity(
    val filePath: String,
    val width: Int,
    val height: Int,
    val index: Int = 0,
    val times: Int = 5,
    var ID: String = "",
    val isGroup: Boolean = false,
    val dir: String? = null,
    val fileType: Int? = null,
    val adPlayTimes: Int? = null,
)
