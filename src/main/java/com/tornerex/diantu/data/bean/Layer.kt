/*
 * Data class for a named layer: integer, double and optional T fields, all zero, empty or null by
 * default.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class Layer(
    var ddd: Int = 0,
    var ind: Int = 0,
    var ty: Int = 0,
    var nm: String = "",
    var ip: Double = 0.0,
    var op: Double = 0.0,
    var st: Double = 0.0,
    var t: T? = null
) : BaseEntity
