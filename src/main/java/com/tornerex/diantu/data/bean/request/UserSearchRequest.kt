/*
 * Mutable paged keyword search body; every field defaults to zero or an empty string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class UserSearchRequest(
    //页码
    var pageNo: Int = 0,
    //页码
    var pageNum: Int = 0,
    //单页条数
    var pageSize: Int = 0,
    //搜索关键字
    var searchKeyword: String = ""
) : BaseEntity
