package com.android.ddat.activity.request

/*
 * The request beans of the events-and-clubs module (their callers are the
 * module's view models), sent as JSON through ActivityRepository.
 */

/** The community's categories: type "list". */
data class ClubTypeRequest(val type: String)

/** A page of events: by category (groupId), date (yyyy-MM-dd), city, and a range in metres around lng/lat. */
data class ActivityListRequest(
    val pageNo: Int,
    val pageSize: Int,
    val groupId: String? = null,
    val date: String? = null,
    val cityCode: String? = null,
    val cityName: String? = null,
    val coordinateRange: Int? = null,
    val lng: String? = null,
    val lat: String? = null,
    val clubId: String? = null,
    val userId: String? = null,
)

/** A page of the community's posts of one kind (postType) in a city. */
data class DynamicRequest(
    val page: Int,
    val size: Int,
    val postType: Int,
    val cityCode: String? = null,
    val cityName: String? = null,
    val clubId: String? = null,
)

/** A page of clubs of one category in a city. */
data class ClubListRequest(
    val page: Int,
    val size: Int,
    val groupId: String? = null,
    val areaCode: String? = null,
    val address: String? = null,
)

data class JoinClubRequest(val clubId: String)

/** A new event; the field names are the server's (snake case where it wants them). */
data class CreateActivityRequest(
    val clubId: String?,
    val address: String?,
    val detail: String?,
    val end_time: String?,
    val integral: Int?,
    val lat: Double?,
    val lng: Double?,
    val min_user: Int?,
    val name: String?,
    val pay_way: String?,
    val photo_url: String?,
    val register_end: String?,
    val start_time: String?,
    val user_num: Int?,
    val city: String?,
)
