package com.android.ddat.activity.response

import com.android.ddat.activity.entity.ClubEntity

/** One page of a category's clubs (read by SquareClubListViewModel). */
data class ClubListResponse(
    val clubList: List<ClubEntity>? = null,
    val totalCount: Int = 0,
)
