/*
 * Paging request for one author's items; only pageNum is var, so one instance can be reused across
 * pages.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class PaggingScrawlPageOtherRequest(
    val authorUserId: String,
    val currentLoginUserId: String? = null,
    var pageNum: Int,
    val pageSize: Int
) : BaseEntity
