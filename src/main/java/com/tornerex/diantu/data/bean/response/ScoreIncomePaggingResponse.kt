/*
 * Wraps a page of ScoreIncomeResponse records with the current, pages, size and total counters.
 * The record type is imported from the data.bean package, not from this response package.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.ScoreIncomeResponse

data class ScoreIncomePaggingResponse(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<ScoreIncomeResponse> = listOf(),
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
