/*
 * Paged request for recommended clubs, with pageNum, pageSize and a search keyword.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubRecommendRequestBody(
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var searchKeyword: String = ""
) : BaseEntity
