/*
 * Carries a column count and a row count, both defaulting to zero, and can be parcelled.
 */
package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextContentSize(
    var col: Int = 0,
    var row: Int = 0,

) : BaseEntity, Parcelable
