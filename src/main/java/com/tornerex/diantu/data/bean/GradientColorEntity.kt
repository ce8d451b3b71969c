/*
 * Holds a gradient's start and end color ints and a selection flag, false by default.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class GradientColorEntity(
    val startColor: Int,
    val endColor: Int,
    var isCheck : Boolean = false) : BaseEntity
