package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * One point's x, y and RGBA values; equal fields make instances equal.
 */
data class Send2DevicePaintEntity(
    val x: Int,
    val y: Int,
    val r: Int,
    val g: Int,
    val b: Int,
    val a: Int,
    // BleDeviceService.inputPaintMode streams a paint file to one device: it reads these two
    val deviceId: String = "",
    val filePath: String = ""
) : BaseEntity
