/*
 * Carries one page of TaskRecordResponse records with paging counts; every field has a default, so
 * a no-argument constructor works.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class TaskRecordPaggingResponse(
    var current: Int = 0,
    var optimizeCountSql: Boolean = false,
    var orders: List<Any> = emptyList(),
    var pages: Int = 0,
    var records: List<TaskRecordResponse> = emptyList(),
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
