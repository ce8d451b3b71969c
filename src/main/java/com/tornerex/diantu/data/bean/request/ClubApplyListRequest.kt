/*
 * Paged request for a club's applications filtered by a status string, with pageNo, pageNum and
 * pageSize.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ClubApplyListRequest(
    var clubId: String = "",
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var status: String = ""
) : BaseEntity
