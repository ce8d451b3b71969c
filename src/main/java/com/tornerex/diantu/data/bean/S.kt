/*
 * Defines a mutable data class of nine defaulted values that implements BaseEntity.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * Every property has a default, so S() builds with zero numbers, empty strings and an empty fc
 * list.
 */
data class S(
    var ca: Int = 0,
    var f: String = "",
    var fc: List<Any> = listOf(),
    var j: Int = 0,
    var lh: Double = 0.0,
    var ls: Int = 0,
    var s: Int = 0,
    var t: String = "",
    var tr: Int = 0
) : BaseEntity
