/*
 * Paged request with an integer type and a search keyword for the logged-in user's follow and fan
 * lists.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class FollowAndFansRequest(
    var currentLoginUserId: String = "",
    var searchKeyword: String = "",
    var type: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0
) : BaseEntity
