/*
 * Data class pairing an S with an integer t, both defaulted.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class K(
    var s: S = S(),
    var t: Int = 0
) : BaseEntity
