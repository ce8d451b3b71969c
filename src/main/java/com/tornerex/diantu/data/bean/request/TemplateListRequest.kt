/*
 * Mutable high, wide and paging integers, each zero unless passed in or set later.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class TemplateListRequest(
    var high: Int = 0,
    var pageNo: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var wide: Int = 0
) : BaseEntity
