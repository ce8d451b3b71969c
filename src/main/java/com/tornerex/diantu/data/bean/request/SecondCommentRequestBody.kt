/*
 * Mutable BaseEntity naming a first and a second comment ID plus paging fields; the IDs default to
 * empty and the numbers to 0.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class SecondCommentRequestBody(
    var firstCommentId: String = "",
    var pageNo: Int = 0,
    var pageNum: Int =0,
    var pageSize: Int = 0,
    var secondCommentId: String = ""
) : BaseEntity
