/*
 * Holds one page of TaskEntity records with paging counters; the counts default to zero and the
 * records to null.
 */
package com.android.ddat.task.center.response

import com.android.ddat.taskexport.entity.TaskEntity

data class TaskCenterListResponse(
    val current: Int = 0,
    val optimizeCountSql: Boolean = false,
    val pages: Int = 0,
    val records: List<TaskEntity>? = null,
    val searchCount: Boolean = false,
    val size: Int = 0,
    val total: Int = 0
)
