/*
 * Immutable topic, user id and paging fields, each defaulting to zero or empty.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class TopicPaggingRequest(
    val currentLoginUserId: String = "",
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val topic: String = ""
) : BaseEntity
