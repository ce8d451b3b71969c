/*
 * Carries one page of ClubResponse records plus the current page, page count, page size and total,
 * each with a default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class ClubPaggingResponse(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<ClubResponse> = listOf(),
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
