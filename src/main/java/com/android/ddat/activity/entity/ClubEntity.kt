package com.android.ddat.activity.entity

import android.os.Parcelable
import com.android.ddat.activity.response.Coordinate
import com.android.ddat.activityexport.entity.ClubActivityEntity
import kotlinx.parcelize.Parcelize

/**
 * A club (car circle) as the events module shows it: square and chooser lists, the community
 * home's club strip and a club's detail page. join: 0 not a
 * member, 1 member, 2 application waiting; userType: "creator", "admin", "user" or "" (none);
 * isAudit: 1 in review, 4 banned, 5 warned.
 */
@Parcelize
data class ClubEntity(
    var id: String? = null,
    var clubName: String? = null,
    var icon: String? = null,
    var introduce: String? = null,
    var userNum: Int? = null,
    var join: Int? = null,
    var userType: String? = null,
    var isAudit: Int? = null,
    var remark: String? = null,
    var imTeamsId: String? = null,
    var score: Double? = null,
    var distance: Double? = null,
    var coordinate: Coordinate? = null,
    var userList: List<ClubUser> = listOf(),
    val activity: ClubActivityEntity? = null,
    var isCheck: Boolean? = false,
    var itemHeight: Int? = null,
) : Parcelable {

    /** The club's score with one decimal, 0.0 when it has none. */
    fun formatScore(): String = String.format("%.1f", score ?: 0.0)

    /** True when the club has a place (a non-zero coordinate). */
    fun hasSetLocation(): Boolean {
        val lat = coordinate?.lat ?: 0.0
        val lng = coordinate?.lng ?: 0.0
        return lat != 0.0 && lng != 0.0
    }
}

/** One member of a club as the club's detail lists them (avatars strip). */
@Parcelize
data class ClubUser(
    var userId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var userType: String? = null,
) : Parcelable

/** The gender and age shares of a club's members: sex 1 more men, 2 more women; ageGroup e.g. "90". */
data class ClubRatioEntity(
    var sex: Int? = null,
    var sexRatio: Int? = null,
    var ageGroup: String? = null,
    var ageGroupRatio: Int? = null,
)
