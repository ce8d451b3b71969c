package com.android.ddat.device.entity

/**
 * A device's answer to CF (#code:0) or AF (#code:1) on the V2 module: the td DeviceBleExtEntity's
 * keys (C, ID, N, W, H, S, V, M, L, B, PN) plus T, the device type.
 */
data class DeviceBleExtEntity(
    var C: String = "",
    var ID: String = "",
    var N: String = "",
    var W: Int = 0,
    var H: Int = 0,
    var S: Int = 0,
    var V: String = "",
    var M: Int = 0,
    var L: Int = 0,
    var B: Int = 0,
    var PN: Int = 0,
    var T: Int = 0,
) {
    /**
     * The device keeps a password that the app must send with AF. Every LED device checks the
     * password of each frame (#code:3 on a wrong one), so this is always true.
     */
    fun needPassword(): Boolean = true
}
