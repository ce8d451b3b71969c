/*
 * Turns epoch-millisecond timestamps or "yyyy-MM-dd HH:mm" strings into display text shaped "MM.dd
 * weekday HH:mm". Each String overload parses its input and hands off to the matching Long
 * overload, so all formatting lives in the Long versions.
 */
package com.android.ddat.activityexport.format

import com.tornerex.common.utils.TimeUtil

/**
 * A null timestamp is formatted as 0, so this never returns null; the date, weekday and time all
 * come from the same instant.
 */
fun formatSignUpEndTime(signUpEndTimeStamp: Long?): String {
    val time = TimeUtil.formatWeekday(signUpEndTimeStamp ?: 0)
    val startTime = TimeUtil.formatData("HH:mm", signUpEndTimeStamp ?: 0)
    return "${TimeUtil.formatData("MM.dd", signUpEndTimeStamp ?: 0)} $time $startTime"
}

fun formatSignUpEndTime(signUpEndTime: String?): String {
    // A null string is parsed as empty, and when parsing gives null the Long overload falls back
    // to timestamp 0.
    val timeStamp = TimeUtil.stringToDate((signUpEndTime ?: ""), "yyyy-MM-dd HH:mm")?.time
    return formatSignUpEndTime(timeStamp)
}

fun formatStartAndEndTime(startTimeStamp: Long?, endTimeStamp: Long?): String? {
    if (startTimeStamp == null || endTimeStamp == null) {
        return null
    }
    // On the same day the end shows only its time, e.g. start 09:00 and end 11:30 give "MM.dd
    // weekday 09:00~11:30"; otherwise both ends carry their own date and weekday.
    return if (TimeUtil.isSameDay(startTimeStamp, endTimeStamp)) {
        val time = TimeUtil.formatWeekday(startTimeStamp)
        val startTime = TimeUtil.formatData("HH:mm", startTimeStamp)
        val endTime = TimeUtil.formatData("HH:mm", endTimeStamp)
        val start = "${TimeUtil.formatData("MM.dd", startTimeStamp)} $time $startTime"
        "$start~$endTime"
    } else {
        val startTime = TimeUtil.formatWeekday(startTimeStamp)
        val start = "${TimeUtil.formatData("MM.dd", startTimeStamp)} $startTime ${
            TimeUtil.formatData(
                "HH:mm", startTimeStamp
            )
        }"
        val endTime = TimeUtil.formatWeekday(endTimeStamp)
        val end =
            "${TimeUtil.formatData("MM.dd", endTimeStamp)} $endTime ${
                TimeUtil.formatData(
                    "HH:mm", endTimeStamp
                )
            }"
        "$start~$end"
    }
}

fun formatStartAndEndTime(startTime: String?, endTime: String?): String? {
    if (startTime == null || endTime == null) {
        return null
    }
    val startTimeStamp = TimeUtil.stringToDate(startTime, "yyyy-MM-dd HH:mm")?.time
    val endTimeStamp = TimeUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm")?.time
    // If either string does not yield a timestamp, the Long overload returns null for the whole
    // range.
    return formatStartAndEndTime(startTimeStamp, endTimeStamp)
}
