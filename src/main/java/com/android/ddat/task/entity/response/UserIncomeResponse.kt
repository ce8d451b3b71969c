/*
 * The user's ad task income as the task centre shows it at the top of its list: total and
 * today's income from the server, and deviceCount, the number of the user's authorised ad
 * devices, which the view model fills in from the local devices.
 */
package com.android.ddat.task.entity.response

import com.tornerex.common.base.model.BaseEntity

data class UserIncomeResponse(
    var totalIncome: String? = null,
    var todayIncome: String? = null,
    var deviceCount: Int = 0
) : BaseEntity
