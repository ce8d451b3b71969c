/*
 * Holds a calculated route's summary and formats its length and duration for display, treating
 * missing values as zero.
 */
package com.android.ddat.amap.navi.entity

import com.amap.api.navi.model.AMapNaviPath

//-----------------路线算路简略信息------------------
data class NaviPathEntity constructor(
    //界面路宽
    val width: Int = 0,
    //计算的路线是否使用
    var isCheck: Boolean? = false,
    val routeId: Int? = null,
    val routeToken: String? = null,
    //路线的距离
    val allLength: Int? = null,
    //路线的时间
    val allTime: Int? = null,
    val path: AMapNaviPath? = null,
) {
    //显示的路径距离
    fun formatDistance(): String {
        val distance = allLength ?: 0
        // Under 1000 the length shows as whole meters; otherwise it shows kilometers with one
        // decimal in the default locale, e.g. 12345 becomes "12.3km".
        if (distance < 1000) {
            return "${distance}m"
        }
        return String.format("%.1f", distance.toFloat() / 1000) + "km"
    }

    fun formatTime(): String {
        val time = allTime ?: 0
        // Treats time as seconds: 3725 gives hour 1 and minute 2, so "1h2m". Under an hour only
        // minutes show, so 59 gives "0m".
        val hour = time / 3600
        val minute = time % 3600 / 60
        if (hour == 0) {
            return minute.toString() + "m"
        }
        return "${hour}h${minute}m"
    }
}
