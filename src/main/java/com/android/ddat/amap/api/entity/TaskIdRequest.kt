package com.android.ddat.amap.api.entity

/** Body of the task-ad location query: the task's id. */
data class TaskIdRequest(val taskId: String)
