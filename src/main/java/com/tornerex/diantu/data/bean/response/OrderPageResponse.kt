/*
 * Holds one order list row. orderId, goodsId, goodsName, pics, goodsSize, statusDescription,
 * isCanReturn and createTime are strings, and costIntegral, qty and status are integers that
 * default to 0. It is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderPageResponse(
    var orderId: String = "",
    var goodsId: String = "",
    var goodsName: String = "",
    var pics: String = "",
    var goodsSize: String = "",
    var costIntegral: Int = 0,
    var qty: Int = 0,
    var status: Int = 0,
    var statusDescription: String = "",
    var isCanReturn: String = "",
    var createTime: String = ""
) : Parcelable, BaseEntity
