/*
 * Immutable user id with page number and size, defaulting empty or zero.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class PaggingRequest(
    val userId: String = "",
    val pageNum: Int = 0,
    val pageSize: Int = 0
) : BaseEntity
