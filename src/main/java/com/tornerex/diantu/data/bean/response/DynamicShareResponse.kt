/*
 * Pairs an id string with an integer transmitNum, which default to empty and 0.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class DynamicShareResponse(
    var id: String = "",
    var transmitNum: Int = 0
) : BaseEntity
