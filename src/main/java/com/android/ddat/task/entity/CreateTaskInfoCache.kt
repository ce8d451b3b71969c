/*
 * Holds the draft fields of a task being created and turns its order count, date range and time
 * range into display strings. The date methods depend on isSameDay, and all formatting uses the
 * device's default time zone and locale.
 */
package com.android.ddat.task.entity

import com.android.ddat.app.export.entity.ClubResponse
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @Description: 创建任务基础信息缓存数据
 */
data class CreateTaskInfoCache (
    var title: String? = null,
    var gifPath: String? = null,
    var gifCompressPath: String? = null,
    var region: Region? = null,//地区
    var nearLocation: NearLocation? = null,//具体位置
    var community: ClubResponse? = null,
    var singlePrice: Int? = null,
    var allNum: Int? = null,
    var playStartDateTimeStamp: Long? = null,
    var playEndDateTimeStamp: Long? = null,
    var playStartTime: String? = null,
    var playEndTime: String? = null,
    var orderType: Int? = null
) {
    /**
     * Builds a new SimpleDateFormat on every call, so the pattern and time zone are applied
     * freshly each time.
     */
    private fun formatData(format: String, time: Long): String {
        val date = Date(time)
        val simpleDateFormat = SimpleDateFormat(format)
        return simpleDateFormat.format(date)
    }

    /**
     * Returns null if unset, 不限 for 0, and otherwise the count plus 单, so 3 gives 3单.
     */
    fun formatOrderType(): String? {
        orderType ?: return null
        return if (orderType == 0) "不限" else "$orderType" + "单"
    }

    /**
     * Returns null unless both timestamps are set; a range within one day shows a single date,
     * otherwise start ～ end.
     */
    fun formatShowDate(): String? {
        playStartDateTimeStamp ?: return null
        playEndDateTimeStamp ?: return null
        return if (isSameDay()) formatData(
            "yyyy-MM-dd", playStartDateTimeStamp ?: 0L
        ) else formatData(
            "yyyy-MM-dd", playStartDateTimeStamp ?: 0L
        ) + " \uff5e " + formatData("yyyy-MM-dd", playEndDateTimeStamp ?: 0L)
    }

    /**
     * Equal times collapse to one value, while 10:00 and 12:00 give 10:00-12:00.
     */
    fun formatShowTime(): String? {
        if (playStartTime != null && playEndTime != null && playStartTime == playEndTime) return playEndTime
        return if (playStartTime != null && playEndTime != null) playStartTime + "-" + playEndTime else null
    }

    /**
     * Compares yyyy-MM-dd strings, so two times on the same calendar day match, and a missing
     * timestamp yields false.
     */
    fun isSameDay(): Boolean {
        if (playStartDateTimeStamp != null && playEndDateTimeStamp != null) {
            val startDate: Date = Date(playStartDateTimeStamp!!)
            val endDate: Date = Date(playEndDateTimeStamp!!)
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val start: String = df.format(startDate)
            val end: String = df.format(endDate)
            if (start == end) {
                return true
            }
        }
        return false
    }
}
