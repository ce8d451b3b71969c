/*
 * Holds one order's full detail as twenty properties covering the goods, the delivery address, the
 * status and the logistics fields. costIntegral, qty and status are integers that default to 0,
 * and the rest are strings that default to empty. Unlike OrderPageResponse, this class is not
 * Parcelable.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class OrderDetailResponse(
    var orderId: String = "",
    var goodsId: String = "",
    var goodsName: String = "",
    var pics: String = "",
    var address: String = "",
    var area: String = "",
    var consignee: String = "",
    var phone: String = "",
    var costIntegral: Int = 0,
    var qty: Int = 0,
    var status: Int = 0,
    var statusDescription: String = "",
    var createTime: String = "",
    var distributionMode: String = "",
    var goodsSize: String = "",
    var goodsPics: String = "",
    var isCanReturn: String = "",
    var orderNo: String = "",
    var logisticsNo: String = "",
    var statusDetailDescription: String = ""
) : BaseEntity
