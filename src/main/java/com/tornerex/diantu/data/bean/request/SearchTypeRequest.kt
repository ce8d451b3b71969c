/*
 * Immutable BaseEntity pairing paging fields with an integer search type, all defaulting to 0.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SearchTypeRequest(
    val pageNum: Int=0,
    val pageSize: Int=0,
    val searchType: Int=0
) : BaseEntity
