/*
 * Wraps a single non-null order id; data-class equality compares that id alone.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class OrderIdRequest(
    val orderId: String
) : BaseEntity
