/*
 * Paged request for the logged-in user's follow list, with a search keyword string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AttentionRequest(
    var currentLoginUserId: String = "",
    var searchKeyword: String = "",
    var pageNum: Int = 0,
    var pageSize: Int = 0
) : BaseEntity
