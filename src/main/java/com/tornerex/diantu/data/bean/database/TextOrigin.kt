/*
 * Holds a parcelable pair of integers, x and y, both zero by default, which TextData embeds as its
 * origin.
 */
package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextOrigin(
    var x: Int = 0,
    var y: Int = 0
) : Parcelable, BaseEntity
