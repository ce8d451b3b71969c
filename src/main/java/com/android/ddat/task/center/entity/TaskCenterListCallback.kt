/*
 * One page of the task centre's list as the view model hands it to the page: clear (refresh)
 * when it is the first page, isOver (end) when no page follows.
 */
package com.android.ddat.task.center.entity

import com.android.ddat.taskexport.entity.TaskEntity

data class TaskCenterListCallback(
    val clear: Boolean,
    val isOver: Boolean,
    val records: List<TaskEntity>
) {
    val refresh: Boolean get() = clear
    val end: Boolean get() = isOver
    val taskList: List<TaskEntity> get() = records

    fun isEmpty(): Boolean = records.isEmpty()
}
