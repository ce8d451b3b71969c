/*
 * BaseEntity with two Int fields defaulting to 0 and an empty Int list.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class A(
    var a: Int = 0,
    var ix: Int = 0,
    var k: List<Int> = emptyList()
) : BaseEntity
