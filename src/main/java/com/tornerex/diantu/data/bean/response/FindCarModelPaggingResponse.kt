/*
 * Holds one page of FindCarModelRecord entries with paging counters, all defaulting to zero or
 * empty.
 */
package com.tornerex.diantu.data.bean.response

data class FindCarModelPaggingResponse(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<FindCarModelRecord> = listOf(),
    var size: Int = 0,
    var total: Int = 0
)
