/*
 * Mutable search filters plus paging counters, settable after construction.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * Unset filters default to empty strings; numbers default to zero.
 */
data class PaggingDynamicRequestBody(
    var area: String = "",
    var clubId: String = "",
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var searchKeyword: String = "",
    var topic: String = "",
    var type: Int = 0
) : BaseEntity
