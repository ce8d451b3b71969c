/*
 * One task's values; all seven fields are read-only with no defaults, so each must be supplied.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class TaskResponse (
    val content: String,
    val icon: String,
    val score: Int,
    val secType: Int,
    val taskState: Int,
    val title: String,
    val type: Int
    ):BaseEntity
