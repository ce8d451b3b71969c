/*
 * Opens the task module's pages (for TaskCenterActivity,
 * TaskCenterEntityViewBinder, and through ITaskPageManager the ad-device authorisation list and the
 * me tab's scan entry). The settings, create-task, task-detail and play-time statistics pages are
 * in no file of this app, so they cannot be opened: the request is logged.
 */
package com.android.ddat.task.pagemanager

import android.content.Context
import android.content.Intent
import com.android.ddat.task.partner.QRCodeScanActivity
import com.android.ddat.taskexport.ITaskPageManager
import com.didi.drouter.annotation.Service
import com.tornerex.library.utils.log.CLog

@Service(function = [ITaskPageManager::class], cache = 2)
class TaskPageManager : ITaskPageManager {
    companion object {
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

    override fun startDevicePlayTimeStatisticListActivity(context: Context, deviceId: String) =
        unavailable("device play time statistics $deviceId")

    override fun startScanActivity(context: Context, tips: String) {
        context.startActivity(
            Intent(context, QRCodeScanActivity::class.java).putExtra(QRCodeScanActivity.TIPS, tips)
        )
    }
}
