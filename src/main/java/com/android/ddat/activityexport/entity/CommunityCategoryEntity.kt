package com.android.ddat.activityexport.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A club category (the community types the club square, the club chooser and the event calendar
 * show as tabs or chips): its id and name, and whether it is the chosen chip.
 */
@Parcelize
data class CommunityCategoryEntity(
    var id: String = "",
    var name: String = "",
    var isCheck: Boolean = false
) : Parcelable
