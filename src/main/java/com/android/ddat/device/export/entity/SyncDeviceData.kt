package com.android.ddat.device.export.entity

/** The state a device group shares (1F sync): brightness, play count, loop mode and playlist slot. */
data class SyncDeviceData(
    val deviceId: String?,
    val bright: Int,
    val circleTimes: Int,
    val loopMode: Int,
    val playListIndex: Int,
)
