/*
 * Request body exchanging goods for integral: goods id, quantity and integral as strings, delivery
 * address, area, consignee and phone, a type and a remark.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class GoodsConversionRequest(
    var address: String = "",
    var area: String = "",
    var consignee: String = "",
    var currentLoginUserId: String = "",
    var integral: String = "",
    var goodsId: String = "",
    var type: String = "",
    var phone: String = "",
    var num: String = "",
    var remark: String = ""
) : BaseEntity
