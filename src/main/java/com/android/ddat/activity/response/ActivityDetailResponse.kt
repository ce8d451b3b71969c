/*
 * Holds an activity's detail data and derives display values from it: formatted sign-up and
 * start/end times, an image list split from a comma-separated string, a start timestamp, and
 * status checks for cancel, delete and share. The instance status checks defer to companion
 * functions that take a raw status string, so callers holding only a status get the same rules.
 */
package com.android.ddat.activity.response

import com.android.ddat.activityexport.entity.DynamicEntity
import com.android.ddat.activityexport.format.formatStartAndEndTime
import com.tornerex.common.utils.TimeUtil

data class ActivityDetailResponse(
    val auditRemark: String? = null,
    val avatar: String? = null,
    val clubId: String? = null,
    val commentNum: Int?,
    val coordinate: Coordinate?,
    val coordinateName: String? = null,
    val countdown: Long?,
    val createBy: String? = null,
    val createTime: String? = null,
    val description: String? = null,
    val endTime: String? = null,
    val id: String? = null,
    val imTeamsId: String? = null,
    val integral: Int? = null,
    val isHot: String? = null,
    var join: Int? = null,
    val minUserNum: Int? = null,
    val name: String? = null,
    val nickname: String? = null,
    val payType: String? = null,
    val pics: String? = null,
    val signInDistance: Any,
    val signInRange: Any,
    val signUpEndTime: String? = null,
    val signUpNum: Int? = null,
    val startTime: String? = null,
    val status: String? = null,
    val updateBy: String? = null,
    val updateTime: String? = null,
    val userId: String? = null,
    val userNum: Int? = null,
    val clubName: String? = null,
    val dynamic: DynamicEntity? = null,
    val isReview: String? = null,
    val evaluateExp: String? = null
) {
    val formatSignUpEndTime: String
        get() = com.android.ddat.activityexport.format.formatSignUpEndTime(
            signUpEndTime
        )

    /**
     * Only an integral of exactly 0 counts as free; a null integral is not free.
     */
    fun isFree(): Boolean {
        return 0 == integral
    }

    /**
     * For example, "a.jpg,b.jpg" gives two entries, null gives an empty list, and an empty string
     * gives one empty entry.
     */
    val images: List<String>
        get() = pics?.split(",")?.toList() ?: listOf()

    /**
     * A null startTime is parsed as an empty string, and the result is null whenever the parse
     * returns null.
     */
    fun startTimeStamp(): Long? {
        return TimeUtil.stringToDate(startTime ?: "", "yyyy-MM-dd HH:mm")?.time
    }

    val showFormatStartAndEndTime: String?
        get() = formatStartAndEndTime(startTime, endTime)

    /**
     * A null status becomes an empty string, which matches no listed state, so the result is
     * false.
     */
    fun inCanCancelState(): Boolean {
        return inCanCancelState(status ?: "")
    }

    fun inCanDeleteState(): Boolean {
        return inCanDeleteState(status ?: "")
    }

    /**
     * A null status counts as shareable, since only the two review states are excluded.
     */
    fun canShare(): Boolean {
        return status != "IN_REVIEW" && status != "REVIEW_FAILED"
    }

    companion object {
        fun inCanCancelState(status: String): Boolean {
            return status == "SIGN_UP" || status == "REGISTERED" || status == "IN_REVIEW" || status == "NOT_STARTED"
        }

        fun inCanDeleteState(status: String): Boolean {
            return status == "REVIEW_FAILED" || status == "CANCEL"
        }
    }
}
