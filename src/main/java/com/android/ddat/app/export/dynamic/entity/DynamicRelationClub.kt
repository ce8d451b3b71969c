package com.android.ddat.app.export.dynamic.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The club a new dynamic is posted in: ActivityDetailActivity builds
 * it, IFoundPageManager.startCreateDynamicActivity carries it as the "RELATION_CLUB" extra and
 * ClubChooseActivity returns the chosen one.
 */
@Parcelize
data class DynamicRelationClub(
    var clubName: String = "",
    var clubId: String = "",
    var clubAvatar: String = "",
) : Parcelable
