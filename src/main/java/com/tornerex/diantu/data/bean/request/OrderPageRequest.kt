/*
 * Immutable order page query; data-class equality compares all five fields, including status.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class OrderPageRequest(
    val currentLoginUserId: String,
    val goodsName: String,
    val pageNum: Int,
    val pageSize: Int,
    val status: Int
) : BaseEntity
