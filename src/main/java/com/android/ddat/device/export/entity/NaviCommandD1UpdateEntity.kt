package com.android.ddat.device.export.entity

/** A D1 navigation value (remaining distance or speed) for one device, with its colour invert type. */
data class NaviCommandD1UpdateEntity(
    val value: Float,
    val deviceId: String,
    val colorType: Int,
)
