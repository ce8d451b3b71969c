/*
 * Carries one goods id string as a request body; it is empty by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class GoodsIdRequest(
    var id: String = ""
) : BaseEntity
