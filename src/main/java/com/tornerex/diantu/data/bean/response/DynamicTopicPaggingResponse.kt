/*
 * Holds one page of topic records with their paging counters and flags; every field defaults to
 * zero, false or empty.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class DynamicTopicPaggingResponse(
    var current: Int = 0,
    var optimizeCountSql: Boolean = false,
    var orders: List<Any> = listOf(),
    var pages: Int = 0,
    var records: List<DynamicTopicResponse> = listOf(),
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
