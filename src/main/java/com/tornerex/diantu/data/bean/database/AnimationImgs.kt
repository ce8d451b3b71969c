/*
 * Parcelable data class of integer position and size fields plus a string tId, all zero or empty
 * by default; Parcelize generates its parcel code.
 */
package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnimationImgs(
    var x: Int = 0,
    var y: Int = 0,
    var h: Int = 0,
    var nH: Int = 0,
    var w: Int = 0,
    var nW: Int = 0,
    var tId: String = "",
    var sIdx: Int = 0,
    var eIdx: Int = 0,
    var ds: Int = 0,
    var fp: Int = 0
) : Parcelable, BaseEntity
