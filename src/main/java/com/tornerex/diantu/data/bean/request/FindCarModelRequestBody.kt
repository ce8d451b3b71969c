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
) : BaseEntity {
    /** The model list's call: a page of row models of one brand, or a word search in it. */
    constructor(carId: String, page: Int = 0, row: Int = 0, word: String = "") :
        this(carId = carId, keyword = word, pageNo = page, pageNum = page, pageSize = row)
}
