package com.android.ddat.device.export.entity

/**
 * A D0 navigation frame for one device: naviType is the LED's direction code (0 when only entering
 * the mode), colorType the device's colour invert type, mode 0 navigation or 1 speed display;
 * distance, when given, is the remaining distance of the step (sent as a D1 value after the D0).
 */
data class NaviCommandD0Entity(
    val naviType: Int,
    val deviceId: String,
    val colorType: Int,
    val mode: Int,
    val distance: Float? = null,
)
