/*
 * Immutable value pairing an integer type with a user id string.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class TaskListRequest(
    val type: Int,
    val userId: String
) : BaseEntity
