/*
 * Loads the signed-in user's profile, records a share and fetches daily or newbie task lists
 * through TaskCenterRepository, publishing results to LiveData the screen observes. Each call runs
 * the request on the IO dispatcher and then returns to Main to read the response. On success the
 * body's result string is decrypted with AesEncode and parsed with JsonUtils. Login expiry is
 * reported through the inherited overtimeMessage, either on HTTP 401 or when the error body text
 * contains "401". After a successful share, taskList is called again with the caller's request so
 * the list reloads.
 */
package com.tornerex.diantu.ui.personal.task

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.TaskListRequest
import com.tornerex.diantu.data.bean.response.TaskResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @ClassName: TaskCenterViewModel
 * @Description: 任务中心
 */
class TaskCenterViewModel : BaseViewModel() {
    /**
     * Posted only when the request succeeds and the body's success flag is true; failures and
     * exceptions leave the previous value in place.
     */
    var userInfo = MutableLiveData<UserInfo>()
    /**
     * Filled only by taskList calls whose req.type is 1.
     */
    var dailyTaskList = MutableLiveData<List<TaskResponse>?>()
    /**
     * Filled only by taskList calls whose req.type is 2.
     */
    var newbieTaskList = MutableLiveData<List<TaskResponse>?>()
    /**
     * Created on first use, then shared by all three requests of this view model.
     */
    private val mRepository: TaskCenterRepository by lazy { TaskCenterRepository() }

    /**
     * 获取个人信息
     */
    fun getUserinfo(userId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // The network call runs on IO. Each nested withContext(Dispatchers.Main)
                    // exists because LiveData .value must be set on the main thread.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.getUserinfo(userId)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val entity: BaseResponse? = response.body()
                                entity?.let {
                                    if (it.success) {
                                        // If fromJson returns null, the non-null cast throws. The
                                        // catch below then swallows it, so userInfo is not
                                        // updated.
                                        val bean = JsonUtils.fromJson(AesEncode.desEncrypt(it.result), UserInfo::class.java) as UserInfo
                                        userInfo.postValue(bean)
                                    }
                                }
                            } else {
                                // A 401 status always signals expiry. Any other error is checked
                                // by the text of its body instead.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // 错误体中含 401 视为登录失效
                                        if (stream2String(it).contains("401")) {
                                            // The expiry message is raised only when a user_info
                                            // entry is stored, meaning a user was logged in.
                                            // Otherwise the error is dropped.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                            }
                                        } else {
                                            stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // 请求异常，忽略
                }
            }
        }
    }

     /**
     * 开始分享
     */
    fun share(userId: String,req: TaskListRequest) {
        // Uses the same structure as getUserinfo. The req argument is only used to refresh the
        // task list after a successful share.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.share(userId)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val entity: BaseResponse? = response.body()
                                entity?.let {
                                    // On success the decrypted result is ignored and taskList(req)
                                    // is started as a separate coroutine, so its loading dialog
                                    // and errors follow taskList's rules.
                                    if (it.success) {
                                        //解密
                                        AesEncode.desEncrypt(it.result)
                                        //成功，刷新任务列表
                                        taskList(req)
                                    }
                                }
                            } else {
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // 错误体中含 401 视为登录失效
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                            }
                                        } else {
                                            stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // 请求异常，忽略
                }
            }
        }
    }

    /**
     * 任务列表
     */
    fun taskList(req: TaskListRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Set on Main before the request starts, so the loading indicator appears even if
                // the request then fails.
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.taskList(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val entity: BaseResponse? = response.body()
                                entity?.let {
                                    if (it.success) {
                                        // Example: req.type 1 with a decrypted JSON array of three
                                        // tasks posts a three-item list to dailyTaskList. A type
                                        // other than 1 or 2, or null data, publishes nothing.
                                        val data: List<TaskResponse>? = JsonUtils.fromJsonList<TaskResponse>(AesEncode.desEncrypt(it.result), TaskResponse::class.java) as List<TaskResponse>?
                                        if (req.type == 1 && data != null) dailyTaskList.postValue(data)
                                        if (req.type == 2 && data != null) newbieTaskList.postValue(data)
                                    } else {
                                        // A body with success false is surfaced using its own
                                        // message text.
                                        errorMessage.postValue(it.message.toString())
                                    }
                                }
                            } else {
                                // The status code is not checked here. Expiry is inferred only
                                // from the error body text, so a 401 whose body lacks "401"
                                // reaches errorMessage as plain text.
                                response.errorBody()?.let {
                                    val errStr = stream2String(it)
                                    // 错误体中含 401 视为登录失效
                                    if (errStr.contains("401")) {
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.postValue("登录过期或已在其它设备登录")
                                        } else {
                                            // A "401" body with no stored user_info is treated as
                                            // never logged in rather than expired.
                                            errorMessage.postValue("请先登录")
                                        }
                                    } else {
                                        errorMessage.postValue(errStr)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Exception messages containing a DNS lookup failure go to noNetworkMessage.
                    // All other exceptions are shown as general errors.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.postValue(e.message)
                    } else {
                        errorMessage.postValue(e.message)
                    }
                } finally {
                    // Runs on Main whether the request succeeded, failed or threw, so the loading
                    // indicator is always cleared.
                    showDialog.value = false
                }
            }
        }
    }
}
