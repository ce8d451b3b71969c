/*
 * Holds an immutable task record, where finishTaskNum and taskNum default to null when progress
 * counts are absent.
 */
package com.android.ddat.user.export.entity

data class TaskResponse (
    val content: String,
    val icon: String,
    val score: Int,
    val secType: Int,
    val taskState: Int,
    val title: String,
    val type: Int,
    val finishTaskNum: Int? = null,//任务完成数
    val taskNum: Int? = null//任务总数
)
