/*
 * Splits ClubResponse entries into admin, creator and user lists, each defaulting to empty rather
 * than null.
 */
package com.android.ddat.task.center.response

import com.android.ddat.app.export.entity.ClubResponse
import com.tornerex.common.base.model.BaseEntity

data class MyClubResponse(
    val admin: List<ClubResponse> = emptyList(),
    val creator: List<ClubResponse> = emptyList(),
    val user: List<ClubResponse> = emptyList()
): BaseEntity
