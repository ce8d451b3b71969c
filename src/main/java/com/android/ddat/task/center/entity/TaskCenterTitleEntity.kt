/*
 * Wraps one required, non-null title string for the task center.
 */
package com.android.ddat.task.center.entity

data class TaskCenterTitleEntity(
    val title: String
)
