package com.tornerex.diantu.ui.device.entity

import com.tornerex.diantu.data.bean.database.DeviceEntity

/** A row of the ad-device authorisation list: the device and the ad time it played (seconds, the server's useDuration). */
data class DeviceManageEntity(
    val device: DeviceEntity,
    val usedTimes: Int? = null,
) {
    /** The play time reached 40 hours. */
    fun isOver40Hours(): Boolean = (usedTimes ?: 0) >= 40 * 3600

    /** The play time as hours and minutes (the seconds are dropped), as DeviceAuthResponseEntity shows it. */
    fun formatToHour(): String {
        val seconds = usedTimes ?: 0
        return "${seconds / 3600}小时${seconds % 3600 / 60}分钟"
    }
}
