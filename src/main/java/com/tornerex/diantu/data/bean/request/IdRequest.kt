package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class IdRequest(
    var id: String = ""
) : BaseEntity {
    /** The same value as id, for the dynamic (post) callers. */
    val dynamicId: String get() = id
}
