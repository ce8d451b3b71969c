package com.tornerex.diantu.ui.founds.scrawl.detail

import com.android.ddat.graffiti.export.entity.ScrawlResponse

/**
 * A page of scrawls for the detail (V2) list with the request it answers: 0 the first page,
 * 1 the page before, 2 the page after, 3 a single work's detail.
 */
data class ScrawlListRequestCallback(val list: List<ScrawlResponse>?, val requestType: Int)
