/*
 * Mutable BaseEntity holding paging fields and a search keyword, all defaulting to 0 or empty.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SearchKeywordRequestBody(
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var searchKeyword: String = ""
) : BaseEntity
