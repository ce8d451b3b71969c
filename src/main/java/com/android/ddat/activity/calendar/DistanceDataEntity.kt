package com.android.ddat.activity.calendar

/** One option of the calendar's distance filter: a range in km around the user, and whether it is chosen. */
data class DistanceDataEntity(
    val distance: Int,
    var isCheck: Boolean,
)
