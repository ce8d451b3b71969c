/*
 * Holds one rental order record with every field nullable and defaulted, so partial data still
 * constructs; orderStatus and payStatus stay mutable so callers can update them in place. The
 * price helpers read orderPrice as integer hundredths, and the status check compares against the
 * companion's string codes.
 */
package com.android.ddat.task.entity.partner

import com.tornerex.library.utils.money.toYuan

data class RentOrderEntity(
    val appid: String? = null,
    val createTime: String? = null,
    val deviceNumber: String? = null,
    val id: String? = null,
    val integral: Int? = null,
    val mchId: String? = null,
    val orderDescription: String? = null,
    val orderNo: String? = null,
    val orderPrice: Int? = null,
    var orderStatus: String? = null,
    val outRefundNo: String? = null,
    val outRefundTime: String? = null,
    val outTradeNo: String? = null,
    val payPrice: Int? = null,
    var payStatus: String? = null,
    val payTime: String? = null,
    val payType: String? = null,
    val productId: String? = null,
    val productNum: Int? = null,
    val productType: String? = null,
    val transactionId: String? = null,
    val userId: String? = null,
    val productUrl:String? = null
) {

    fun formatOrderPrice():String = "¥${(orderPrice?:0).toYuan}"
    /**
     * Treats a null price as 0 and divides by 100.0, so 1999 becomes 19.99.
     */
    fun formatOrderPriceYuan():Double = (orderPrice?:0)/100.0

    /**
     * A null orderStatus never matches, so it counts as not unpaid.
     */
    fun isUnPaid():Boolean = orderStatus== ORDER_STATUS_UNPAID

    companion object{
        const val ORDER_STATUS_UNPAID="unpaid"
        const val ORDER_STATUS_SUCCESS="success"
        const val ORDER_STATUS_HAS_REFUND="refund"
        const val ORDER_STATUS_IN_REFUND="in_refund"
        const val ORDER_STATUS_CANCEL="cancel"

        const val PAY_WAY_WECHAT="wxV3"
        const val PAY_WAY_ALIPAY="aliPay"
    }
}
