package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiamondMonth(
    var month: String = "",
    var showArrow: Boolean? = false
) : Parcelable, BaseEntity {
    /** month is "yyyy-MM"; shown as "yyyy/MM". */
    fun formatYearAndMonth(): String = month.replace("-", "/")

    /** The year part of month ("yyyy"). */
    fun formatYear(): String = month.substringBefore("-")
}
