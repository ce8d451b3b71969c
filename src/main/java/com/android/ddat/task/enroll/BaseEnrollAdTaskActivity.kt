/*
 * Base of the pages that enrol in ad tasks (such as TaskCenterActivity): it
 * finds the IAdTaskQueueManager service and, while the page lives, is the service's listener, so
 * that the page hears when an enrolment succeeded or an enrolled ad finished playing.
 */
package com.android.ddat.task.enroll

import androidx.viewbinding.ViewBinding
import com.android.ddat.taskexport.IAdTaskQueueManager
import com.android.ddat.taskexport.entity.AdTaskGifPlayEntity
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.base.view.BaseActivity
import com.tornerex.library.utils.log.CLog

abstract class BaseEnrollAdTaskActivity<T : ViewBinding> : BaseActivity<T>(),
    IAdTaskQueueManager.IAdTaskListener {

    fun getTaskQueueManager(): IAdTaskQueueManager {
        val manager = c_2.d(IAdTaskQueueManager::class.java).z() as IAdTaskQueueManager
        manager.setAdTaskListener(this)
        return manager
    }

    override fun initData() {
        getTaskQueueManager()
    }

    abstract override fun onSignUpSuccess(taskId: String)

    override fun onTaskPlayComplete(adTaskGifPlayEntity: AdTaskGifPlayEntity) {
        CLog.d("BaseEnrollAdTaskActivity", "task ${adTaskGifPlayEntity.taskId} played on ${adTaskGifPlayEntity.deviceId}")
    }
}
