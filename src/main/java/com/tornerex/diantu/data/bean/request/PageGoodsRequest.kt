/*
 * Immutable goods page query by name, with pageNum and pageSize all required.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class PageGoodsRequest(
    val goodsName: String,
    val pageNum: Int,
    val pageSize: Int
) : BaseEntity
