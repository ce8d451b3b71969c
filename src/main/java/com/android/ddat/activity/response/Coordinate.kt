package com.android.ddat.activity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An event's place as the detail reply carries it (ActivityDetailActivity
 * reads lat and lng for the map and the sign-in distance).
 */
@Parcelize
data class Coordinate(
    val lat: Double? = null,
    val lng: Double? = null
) : Parcelable
