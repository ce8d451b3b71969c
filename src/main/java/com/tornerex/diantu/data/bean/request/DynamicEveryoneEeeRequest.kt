package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class DynamicEveryoneEeeRequest(
    var dynamicId: String = "",
    var type: Int = 0
) : BaseEntity {
    /** The dynamic whose visibility is switched (the same value as dynamicId). */
    val forwardSubject: String get() = dynamicId
}
