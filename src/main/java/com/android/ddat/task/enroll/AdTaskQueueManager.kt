/*
 * The IAdTaskQueueManager service: enrols the user in an ad task on the server and tells the
 * enrolling page (its listener) when that succeeded; a refusal is shown as a toast. The auto-order
 * setting is a flag file in the directory the page names. Playing an enrolled ad on a device has
 * no code in this app, so no play completes here.
 */
package com.android.ddat.task.enroll

import com.android.ddat.task.TaskRepository
import com.android.ddat.task.entity.request.AdTaskEnrollRequest
import com.android.ddat.taskexport.IAdTaskQueueManager
import com.android.ddat.taskexport.entity.TaskEntity
import com.android.ddat.toastexport.IToast
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service
import com.tornerex.library.utils.log.CLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.io.File

@Service(function = [IAdTaskQueueManager::class], cache = 2)
class AdTaskQueueManager : IAdTaskQueueManager {
    companion object {
        private const val TAG = "AdTaskQueueManager"
        const val AUTO_ORDER_FILE = "auto_order"
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val repository by lazy { TaskRepository() }
    private var listener: IAdTaskQueueManager.IAdTaskListener? = null

    override fun setAdTaskListener(listener: IAdTaskQueueManager.IAdTaskListener?) {
        this.listener = listener
    }

    override fun enrollAdTask(
        taskEntity: TaskEntity,
        adCompressPic: String,
        dir: String,
        adCode: String,
        longitude: Double,
        latitude: Double
    ) {
        val taskId = taskEntity.id ?: return
        scope.launch {
            val message = try {
                val response = repository.enrollAdTask(
                    AdTaskEnrollRequest(taskId, adCode, longitude.toString(), latitude.toString())
                )
                val body = response.body()
                if (response.isSuccessful && body?.success == true) {
                    listener?.onSignUpSuccess(taskId)
                    null
                } else {
                    body?.message ?: response.code().toString()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.message
            }
            if (message != null) {
                CLog.d(TAG, "enrollAdTask $taskId: $message")
                (c_2.d(IToast::class.java).z() as IToast?)?.showToast(message)
            }
        }
    }

    override fun checkAutoOrderState(dir: String): Boolean = File(dir, AUTO_ORDER_FILE).exists()

    override fun release() {
        scope.coroutineContext.cancelChildren()
        listener = null
    }
}
