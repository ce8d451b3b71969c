/*
 * Pairs an id string with an integer clubNum, which default to empty and 0.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class ClubPurviewResponse(
    var id: String = "",
    var clubNum: Int = 0
) : BaseEntity
