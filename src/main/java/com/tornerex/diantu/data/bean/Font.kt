/*
 * Describes one font; every field is mutable and defaults to zero or an empty string.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class Font(
    var ascent: Double = 0.0,
    var fClass: String = "",
    var fFamily: String = "",
    var fName: String = "",
    var fPath: String = "",
    var fStyle: String = "",
    var fWeight: String = "",
    var origin: Int = 0
) : BaseEntity
