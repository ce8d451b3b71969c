/*
 * A mutable Parcelable record of string, integer and flag fields, each defaulting to empty, zero
 * or false, so it can be built with no arguments.
 */
package com.tornerex.diantu.data.bean.database

import android.os.Parcelable

import com.tornerex.common.base.model.BaseEntity

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the primary-constructor properties, so the derived getters below never go
 * into the parcel.
 */
@Parcelize
data class AnimationText(
    var h: Int = 0,
    var w: Int = 0,
    var nH: Int = 0,
    var nW: Int = 0,
    var sIdx: Int = 0,
    var tId: String = "",
    var tN: String = "",
    var tURL: String = "",
    var text: String = "",
    var x: Int = 0,
    var y: Int = 0,
    var isHidden: Boolean = false,
    var len: Int = 0
) : Parcelable, BaseEntity {
    /** The same values under the lower-case names some callers read. */
    val nw: Int get() = nW
    val nh: Int get() = nH
    val tn: String get() = tN
    val turl: String get() = tURL
}
