package com.android.ddat.task.entity.partner

/** One line of a partner's income or pay bill: what it was for, the points and when. */
data class PartnerBillEntity(
    val id: String? = null,
    val title: String? = null,
    val integral: String? = null,
    val createTime: String? = null
)
