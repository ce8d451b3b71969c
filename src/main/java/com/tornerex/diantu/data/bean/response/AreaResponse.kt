package com.tornerex.diantu.data.bean.response

/**
 * @Description:地区
 */
data class AreaResponse(
    var area: String= ""
)
