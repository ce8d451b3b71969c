/*
 * Opens the task module's pages (written from its callers: TaskCenterActivity,
 * TaskCenterEntityViewBinder). The settings, create-task and task-detail pages are in no file of
 * this app, so they cannot be opened: the request is logged.
 */
package com.android.ddat.task.pagemanager

import android.content.Context
import com.tornerex.library.utils.log.CLog

object TaskPageManager {
    private const val TAG = "TaskPageManager"

    private fun unavailable(screen: String) {
        CLog.d(TAG, "$screen: no such screen in this app")
    }

    fun startSettingActivity(context: Context) = unavailable("task settings")

    fun startCreateTaskActivity(context: Context) = unavailable("create task")

    fun startTaskDetailForOwnerActivity(context: Context, taskId: String) =
        unavailable("task detail (owner) $taskId")

    fun startTaskDetailForUserActivity(context: Context, taskId: String, from: Int) =
        unavailable("task detail $taskId")
}
