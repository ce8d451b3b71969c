/*
 * Mutable id, high, wide and paging fields, each defaulting to zero or an empty id.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class TemplateImageListRequest(
    var high: Int = 0,
    var id: String = "",
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var wide: Int = 0
) : BaseEntity
