package com.android.ddat.device.export.entity

/** The server's authorisation code of one device, shown on its LED for the photo. */
data class DeviceAuthCodeEntity(
    val deviceNumber: String? = null,
    val authenticationCode: String = "",
)
