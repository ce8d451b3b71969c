/*
 * Immutable paging value: login user id, page number and page size.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class TaskRecordRequest(
    val currentLoginUserId: String,
    val pageNum: Int,
    val pageSize: Int
) : BaseEntity
