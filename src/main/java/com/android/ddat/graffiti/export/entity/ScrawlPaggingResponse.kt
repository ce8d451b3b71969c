package com.android.ddat.graffiti.export.entity

/**
 * A page of scrawls as the scrawl detail (V2) list requests read it: the same paging fields as
 * data.bean.response.ScrawlPaggingResponse, holding this package's ScrawlResponse.
 */
data class ScrawlPaggingResponse(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<ScrawlResponse> = listOf(),
    var size: Int = 0,
    var total: Int = 0
)
