/*
 * Mutable paging body for one user ID; all fields default to zero or an empty string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class UserIdPaggingRequestBody(
    //页码
    var pageNo: Int = 0,
    //页码
    var pageNum: Int = 0,
    //单页条数
    var pageSize: Int = 0,
    //用户ID
    var userId: String = ""
): BaseEntity
