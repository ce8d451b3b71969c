/*
 * Immutable paging values tied to one user id.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

/**
 * Only type is nullable; other defaults are empty or zero.
 */
data class PaggingCurrentLoginUserIdRequest(
    val currentLoginUserId: String = "",
    val pageNo: Int = 0,
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val type: String? = null
) : BaseEntity
