/*
 * Mutable paging query values; every field is a var, so pageNo can be changed on the same
 * instance.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class MessagePaggingRequest(
    var classificationType: Int,
    var pageNo: Int,
    var pageSize: Int,
    var userId: String,
) : BaseEntity
