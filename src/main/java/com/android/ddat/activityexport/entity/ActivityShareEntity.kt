package com.android.ddat.activityexport.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An event as it is shared to a chat contact: id, name, image and time text. */
@Parcelize
data class ActivityShareEntity(
    val activityId: String = "",
    val activityName: String = "",
    val activityImage: String = "",
    val activityTime: String = ""
) : Parcelable
