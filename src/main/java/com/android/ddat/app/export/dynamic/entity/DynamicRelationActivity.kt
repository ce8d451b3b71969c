package com.android.ddat.app.export.dynamic.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The event a new dynamic is posted about: ActivityDetailActivity
 * builds it, IFoundPageManager.startCreateDynamicActivity carries it to the release screen as the
 * "RELATION_ACTIVITY" extra.
 */
@Parcelize
data class DynamicRelationActivity(
    var activityName: String = "",
    var activityId: String = "",
    var activityImgUrl: String = "",
) : Parcelable
