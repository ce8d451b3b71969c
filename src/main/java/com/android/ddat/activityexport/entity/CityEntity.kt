package com.android.ddat.activityexport.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A city the community lists its events and posts for: its name and area code. */
@Parcelize
data class CityEntity(
    val name: String? = null,
    val code: String? = null,
) : Parcelable
