package com.android.ddat.task.entity.partner

/** A partner's balance in points (integral), as PartnerBillDetailActivity shows it. */
data class PartnerBalanceResponse(
    val integral: String? = null
)
