/*
 * Holds a mutable list of K items, empty unless set.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class D(
    var k: List<K> = emptyList(),
) : BaseEntity
