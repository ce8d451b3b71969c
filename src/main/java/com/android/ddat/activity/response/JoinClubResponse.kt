package com.android.ddat.activity.response

/**
 * The reply to joining a club: join 1 joined at once, 2
 * application waiting; newbieTask and score name a newcomer task the join completed.
 */
data class JoinClubResponse(
    val join: Int? = null,
    val newbieTask: String? = null,
    val score: Int? = null,
) {
    /** Read under this name by the club chooser's join result. */
    val score_2: Int? get() = score
}
