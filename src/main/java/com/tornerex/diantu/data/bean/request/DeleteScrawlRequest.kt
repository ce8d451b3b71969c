package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DeleteScrawlRequest(
    var currentLoginUserId: String = "",
    var scrawlId: String = ""
) : BaseEntity {
    /** The scrawl to delete (the same value as scrawlId). */
    val id: String get() = scrawlId
}
