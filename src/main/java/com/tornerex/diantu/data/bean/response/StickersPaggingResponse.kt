/*
 * Wraps one page of StickersResponse records with the current, pages, size and total counters, all
 * 0 or empty by default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class StickersPaggingResponse(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<StickersResponse> = listOf(),
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
