/*
 * Holds a sticker's id and pic strings, with an isCheck flag that defaults to false.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class StickersResponse(
    var id: String = "",
    var pic: String = "",
    var isCheck: Boolean = false
) : BaseEntity
