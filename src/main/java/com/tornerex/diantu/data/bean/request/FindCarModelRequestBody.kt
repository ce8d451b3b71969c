package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * Carries both pageNo and pageNum; every paging field defaults to zero.
 */
data class FindCarModelRequestBody(
    var carId: String = "",
    var keyword: String = "",
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0
) : BaseEntity
