/*
 * One task record: createTime is nullable and defaults to empty, while score and taskSecType are
 * required.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class TaskRecordResponse (
    var createTime: String? = "",
    val score: Int,
    val taskSecType: Int
    ): BaseEntity
