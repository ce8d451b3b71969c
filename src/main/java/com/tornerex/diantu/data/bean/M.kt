/*
 * Data class holding an A and an integer g, both defaulted.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class M(
    var a: A = A(),
    var g: Int = 0
) : BaseEntity
