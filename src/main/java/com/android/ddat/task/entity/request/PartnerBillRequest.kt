/*
 * A partner's balance (type null) or one of its bill lists (type "income" or "pay"), as the
 * partner bill page asks for them.
 */
package com.android.ddat.task.entity.request

import com.tornerex.common.base.model.BaseEntity

data class PartnerBillRequest(
    val partnerId: String,
    val type: String? = null
) : BaseEntity
