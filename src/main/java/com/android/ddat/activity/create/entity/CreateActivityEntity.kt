/*
 * Holds the editable form state for an activity being created, with nullable fields filled in as
 * the user goes. Display getters pass raw times to shared format helpers and return null when data
 * is missing. The submit formatters always return a yyyy-MM-dd HH:mm string.
 */
package com.android.ddat.activity.create.entity

import com.android.ddat.activityexport.format.formatSignUpEndTime
import com.android.ddat.activityexport.format.formatStartAndEndTime
import com.tornerex.common.utils.TimeUtil

data class CreateActivityEntity(
    var name: String? = null,//活动名称
    var description: String? = null,//活动介绍
    var minUserNum: Int? = null,//最小人数
    var maxUserNum: Int? = null,//最大人数
    var coordinateName: String? = null,//地点
    var lng: Double? = null,//经度
    var lat: Double? = null,//纬度
    var startTime: Long? = null,//活动开始时间
    var endTime: Long? = null, //活动结束时间
    var payWay: String? = null,//aa 或 user
    var enrollEndTime: Long? = null,//报名截止时间
    var integral: Int? = null,//积分
    var cityName: String? = null,//城市
) {
    companion object {
        const val PAY_WAY_A = "aa"
        const val PAY_WAY_B = "user"
    }

    /**
     * 格式化活动开始及结束时间
     */
    val formatStartAndEndTime: String?
        get() = formatStartAndEndTime(startTime, endTime)

    /**
     * 活动人数
     */
    fun formatNum(): String? {
        val min = minUserNum
        val max = maxUserNum
        if (min == null && max == null) {
            return null
        }
        // Equal bounds collapse to one number, so 5 and 5 give "5人". Otherwise a missing bound
        // shows as 0, so 3 and 8 give "3~8人".
        return if (min == max && min != null) {
            "${min}人"
        } else {
            "${min ?: 0}~${max ?: 0}人"
        }
    }

    /**
     * 报名截止时间
     */
    fun formatEnrollEndTime(): String? {
        // A missing deadline returns null without calling the formatter.
        return enrollEndTime?.let {
            formatSignUpEndTime(it)
        }
    }

    fun formatSubmitStartTime(): String {
        // A missing time is replaced by 0L, so a string is always returned.
        return TimeUtil.formatData("yyyy-MM-dd HH:mm", this.startTime ?: 0L)
    }

    fun formatSubmitEndTime(): String {
        return TimeUtil.formatData("yyyy-MM-dd HH:mm", this.endTime ?: 0L)
    }

    fun formatSubmitEnrollEndTime(): String {
        return TimeUtil.formatData("yyyy-MM-dd HH:mm", this.enrollEndTime ?: 0L)
    }
}
