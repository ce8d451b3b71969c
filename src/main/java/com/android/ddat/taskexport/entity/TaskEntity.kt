/*
 * One ad task of the task centre's list, as the server sends it (read by
 * TaskCenterActivity, TaskCenterEntityViewBinder, taskCenterDataLaunch). status: 1 enrolled,
 * 2 the user's own task, 3 enrolment opens at startTime, else open; adStatus IN_PROGRESS or
 * DAY_ENDED; countdown: seconds left when the answer came, responseTimeStamp: when that was.
 */
package com.android.ddat.taskexport.entity

data class TaskEntity(
    val id: String? = null,
    val adTitle: String? = null,
    val adIntegral: Int? = null,
    val adPic: String? = null,
    val adCompressPic: String? = null,
    val wide: Int? = null,
    val high: Int? = null,
    val status: Int? = null,
    val adStatus: String? = null,
    val startTime: String? = null,
    val startTimeText: String? = null,
    val countdown: Int? = null,
    val showTime: String? = null,
    var responseTimeStamp: Long? = null
) {
    /** The hour and minute of startTime ("yyyy-MM-dd HH:mm:ss" gives "HH:mm"), or "" without one. */
    fun formatStartTime(): String {
        val time = startTime ?: return ""
        return time.substringAfter(' ', time).take(5)
    }
}
