/*
 * BaseEntity data class for a feedback request; every field defaults to empty, and only pics can
 * be reassigned after construction.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddFeedbackRequest(
    val content: String = "",
    val currentLoginUserId: String = "",
    val nickname: String = "",
    val phone: String = "",
    var pics: String = "",
    val type: String = ""
) : BaseEntity
