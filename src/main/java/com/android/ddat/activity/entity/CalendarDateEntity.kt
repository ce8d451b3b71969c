/*
 * Parcelable calendar day entry; only isCheck is mutable, defaulting false, while isEnable
 * defaults true.
 */
package com.android.ddat.activity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalendarDateEntity(
    val date: String,
    val weekDay: String,
    val day: String,
    var isCheck: Boolean? = false,
    val isEnable: Boolean? = true,
) : Parcelable
