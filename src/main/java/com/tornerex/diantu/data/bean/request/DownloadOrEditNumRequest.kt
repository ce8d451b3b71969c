package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DownloadOrEditNumRequest(
    var scrawlId: String = "",
    var code: Int = 0
) : BaseEntity {
    /** 1 edit, 2 download (the same value as code). */
    val type: Int get() = code
}
