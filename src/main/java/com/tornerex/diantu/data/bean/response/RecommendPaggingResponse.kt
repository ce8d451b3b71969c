/*
 * Holds one page of paged results, with string records plus counters for the current page, page
 * count, size and total.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

/**
 * Every property defaults to zero, false or empty, so an instance can be built with no arguments.
 */
data class RecommendPaggingResponse(
    var current: Int = 0,
    var optimizeCountSql: Boolean = false,
    var orders: List<Any> = emptyList(),
    var pages: Int = 0,
    var records: List<String> = emptyList(),
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
