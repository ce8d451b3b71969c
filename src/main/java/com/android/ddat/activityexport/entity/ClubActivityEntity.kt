package com.android.ddat.activityexport.entity

import android.os.Parcelable
import com.android.ddat.activityexport.format.formatStartAndEndTime
import com.tornerex.common.utils.TimeUtil
import kotlinx.parcelize.Parcelize

/**
 * One event ("activity") of a club as the events module lists it (calendar, club detail, a
 * dynamic's linked event, a user's events). The fields are
 * those of the event detail (ActivityDetailResponse) that the list views read, plus isCheck, the
 * choice mark of the choosers. Status is the server's event state: IN_REVIEW, REVIEW_FAILED,
 * SIGN_UP, REGISTERED, NOT_STARTED, SIGN_IN, SIGNED_IN, ENDED, CANCEL.
 */
@Parcelize
data class ClubActivityEntity(
    var id: String? = null,
    var name: String? = null,
    var pics: String? = null,
    var clubId: String? = null,
    var clubName: String? = null,
    var coordinateName: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var signUpEndTime: String? = null,
    var signUpNum: Int? = null,
    var userNum: Int? = null,
    var minUserNum: Int? = null,
    var integral: Int? = null,
    var status: String? = null,
    var userId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var createTime: String? = null,
    var distance: Double? = null,
    var auditRemark: String? = null,
    var isReview: String? = null,
    var isCheck: Boolean? = false,
) : Parcelable {

    fun images(): List<String> = pics?.split(",")?.filter { it.isNotEmpty() } ?: listOf()

    fun firstImage(): String = images().firstOrNull() ?: ""

    val showFormatStartAndEndTime: String?
        get() = formatStartAndEndTime(startTime, endTime)

    private fun startTimeStamp(): Long? = TimeUtil.stringToDate(startTime ?: "", "yyyy-MM-dd HH:mm")?.time

    /** The start day as MM.dd, empty without a start time. */
    fun formatStartDay(): String = startTimeStamp()?.let { TimeUtil.formatData("MM.dd", it) } ?: ""

    fun formatStartWeekday(): String = startTimeStamp()?.let { TimeUtil.formatWeekday(it) } ?: ""

    /** The start time as HH:mm, empty without a start time. */
    fun formatStartTime(): String = startTimeStamp()?.let { TimeUtil.formatData("HH:mm", it) } ?: ""

    fun isEndOrCancel(): Boolean = status == "ENDED" || status == "CANCEL"

    fun inAudit(): Boolean = status == "IN_REVIEW" || status == "REVIEW_FAILED"

    /** Signing in is open (the event is on). */
    fun canShowSignIn(): Boolean = status == "SIGN_IN"

    /** The event is over and has no review post yet. */
    fun canShowReview(): Boolean = status == "ENDED" && isReview != "YES"

    /** The event is over: its record can be shown. */
    fun canShowPoster(): Boolean = status == "ENDED"

    /** The state label a card shows; empty for a state that shows none. */
    fun formatState(): String = when (status) {
        "IN_REVIEW" -> "审核中"
        "REVIEW_FAILED" -> "审核未通过"
        "SIGN_UP" -> "报名中"
        "REGISTERED" -> "已报名"
        "NOT_STARTED" -> "未开始"
        "SIGN_IN", "SIGNED_IN" -> "进行中"
        "ENDED" -> "已结束"
        "CANCEL" -> "已取消"
        else -> ""
    }
}
