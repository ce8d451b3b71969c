/*
 * Holds one page of SecondCommentResponse records with its page counters and total.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

/**
 * Every field defaults to zero or an empty list, so it can be built without arguments.
 */
data class SecondCommentPaggingResponse(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<SecondCommentResponse> = listOf(),
    var size: Int = 0,
    var total: Int = 0
) : BaseEntity
