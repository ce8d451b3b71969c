/*
 * Pairs an id string with three paging integers, pageNo, pageNum and pageSize, each 0 by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class IdPaggingRequestBody(
    var id: String = "",
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0
) : BaseEntity
