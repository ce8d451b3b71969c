/*
 * Paged request for the likes on a dynamic, with a type string and pageNo, pageNum and pageSize.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class GiveLikeListRequestBody(
    var dynamicId: String = "",
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var type: String = ""
) : BaseEntity
