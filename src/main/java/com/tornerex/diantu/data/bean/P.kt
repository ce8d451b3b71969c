/*
 * Data class of two nullable integers f and m, both null by default.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class P(
    var f: Int? = null,
    var m: Int? = null
) : BaseEntity
