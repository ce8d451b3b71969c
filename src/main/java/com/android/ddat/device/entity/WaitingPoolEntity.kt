package com.android.ddat.device.entity

/** A CF / AF handshake waiting for the device's answer: when it was first sent and how often it was sent again. */
class WaitingPoolEntity(
    val bleAddress: String,
    val command: String,
    val startTimeStamp: Long,
    var retryTime: Int,
    val needPassword: Boolean,
)
