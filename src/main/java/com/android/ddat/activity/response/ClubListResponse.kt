package com.android.ddat.activity.response

import com.android.ddat.activity.entity.ClubEntity

/** One page of a category's clubs (written for issue 8 from SquareClubListViewModel, its reader). */
data class ClubListResponse(
    val clubList: List<ClubEntity>? = null,
    val totalCount: Int = 0,
)
