/*
 * Same paging shape as TaskRecordPaggingResponse, but its records hold TemplateResponse items;
 * every field has a default value.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class TemplatePaggingResponse(
    var current: Int = 0,
    var optimizeCountSql: Boolean = false,
    var orders: List<Any> = emptyList(),
    var pages: Int = 0,
    var records: List<TemplateResponse> = emptyList(),
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
