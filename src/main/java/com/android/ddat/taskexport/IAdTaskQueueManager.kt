package com.android.ddat.taskexport

import com.android.ddat.taskexport.entity.AdTaskGifPlayEntity
import com.android.ddat.taskexport.entity.TaskEntity

/**
 * Enrols the user in ad tasks and tells the enrolling page what came of it (used by
 * TaskCenterActivity, BaseEnrollAdTaskActivity).
 */
interface IAdTaskQueueManager {

    interface IAdTaskListener {
        fun onSignUpSuccess(taskId: String)

        fun onTaskPlayComplete(adTaskGifPlayEntity: AdTaskGifPlayEntity)
    }

    fun setAdTaskListener(listener: IAdTaskListener?)

    /** Enrols in [taskEntity] at the place given; [adCompressPic] is the ad's GIF, [dir] where it is kept. */
    fun enrollAdTask(
        taskEntity: TaskEntity,
        adCompressPic: String,
        dir: String,
        adCode: String,
        longitude: Double,
        latitude: Double
    )

    /** Whether tasks are taken on automatically (the setting kept in [dir]). */
    fun checkAutoOrderState(dir: String): Boolean

    fun release()
}
