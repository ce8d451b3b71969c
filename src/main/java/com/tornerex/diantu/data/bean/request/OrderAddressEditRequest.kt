/*
 * Bundles the five address fields for one order; all are required non-null strings.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class OrderAddressEditRequest(
    val address: String,
    val area: String,
    val consignee: String,
    val orderId: String,
    val phone: String
) : BaseEntity
