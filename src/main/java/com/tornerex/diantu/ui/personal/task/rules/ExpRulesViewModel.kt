/*
 * Loads a page of task records for the experience-rules screen and publishes its records through
 * LiveData. taskRecord shows the loading dialog on the main thread, runs the repository call on
 * the IO dispatcher, then switches back to Main to read the response and set LiveData values.
 * Failures are reported through overtimeMessage, noNetworkMessage or errorMessage, and the dialog
 * is hidden once the call returns or throws.
 */
package com.tornerex.diantu.ui.personal.task.rules

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.TaskRecordRequest
import com.tornerex.diantu.data.bean.response.TaskRecordPaggingResponse
import com.tornerex.diantu.data.bean.response.TaskRecordResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExpRulesViewModel : BaseViewModel() {


    /**
     * Created on the first taskRecord call, then reused for later requests.
     */
    private val mRepository: ExpRulesRepository by lazy { ExpRulesRepository() }

    /**
     * Updated only for an HTTP success whose body has success set, so on any failure observers
     * keep the previous list.
     */
    var taskRecord = MutableLiveData<List<TaskRecordResponse>>()


    fun taskRecord(req: TaskRecordRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                // Exceptions from the network call, the cast or the callbacks are caught here
                // instead of cancelling the coroutine, so the dialog is still hidden afterwards.
                kotlin.runCatching {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.taskRecord(req)

                        // LiveData.value may only be set on the main thread, so the response is
                        // handled back on Main.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val body = response.body()
                                if (body != null) {
                                    if (body.success) {
                                        // If the cast fails, the ClassCastException is caught by
                                        // runCatching and shown as errorMessage.
                                        val page = a_2.j(body, TaskRecordPaggingResponse::class.java) as TaskRecordPaggingResponse
                                        taskRecord.value = page.records
                                    } else {
                                        body.message
                                    }
                                }
                            } else {
                                response.code()
                                // A 401 status reports expiry directly, without checking for
                                // stored user data.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    val errorBody = response.errorBody()
                                    if (errorBody != null) {
                                        if (a_2.D(errorBody, "it", this@ExpRulesViewModel, errorBody, "401")) {//判断登录过期
                                            // Expiry is reported only when a non-empty user_info
                                            // entry is stored.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                            }
                                        } else {
                                            stream2String(errorBody)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }.exceptionOrNull()
                    ?.let {
                        // A host-resolution failure reaches the UI as a no-network message, other
                        // exceptions as an error message.
                        if (it.message.toString().contains("Unable to resolve host")) {
                            noNetworkMessage.value = it.message
                        } else {
                            errorMessage.value = it.message
                        }
                    }
                showDialog.value = false
            }
        }
    }

}
