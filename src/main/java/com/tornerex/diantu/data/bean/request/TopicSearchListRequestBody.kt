/*
 * Mutable topic with pageNo, pageNum and pageSize, all defaulting to zero or empty.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class TopicSearchListRequestBody(
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var topic: String = ""
) : BaseEntity
