/*
 * Wraps a batch upload reply: an integer code, a message, a success flag, a Long timestamp, and a
 * result that defaults to a new UploadBatchResult().
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class UploadBatchResponse(
    var code: Int = 0,
    var message: String = "",
    var result: UploadBatchResult = UploadBatchResult(),
    var success: Boolean = false,
    var timestamp: Long = 0
) : BaseEntity
