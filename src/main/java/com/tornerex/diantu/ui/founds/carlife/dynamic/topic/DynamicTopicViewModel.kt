/*
 * Runs three network calls for dynamic posts and topics through DynamicTopicRepository and
 * publishes their outcomes through MutableLiveData. Each public method launches in viewModelScope
 * and switches to the main dispatcher. It runs only the repository call on Dispatchers.IO, then
 * hops back to the main thread to write results. A successful payload's result string is passed
 * through AesEncode.desEncrypt before posting, and topic detail is further parsed by Gson into
 * TopicResponse. Failures go through one shared classification into errorMessage and
 * overtimeMessage, which this class uses but does not declare.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.topic

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.TopicRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.TopicResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Calls are independent launches, so two overlapping calls share the one showDialog flag, and
 * whichever finishes first clears it.
 */
class DynamicTopicViewModel : BaseViewModel() {
    /**
     * Built on first use, so constructing the view model does no repository work; all three
     * methods share this single instance.
     */
    private val mRepository: DynamicTopicRepository by lazy { DynamicTopicRepository() }

    var mDynamicResponse: DynamicResponse? = null
    /**
     * Set only when both the HTTP status and the body's success flag are good, so any failed call
     * leaves the previous value in place.
     */
    var dynamicEveryoneEeeResult = MutableLiveData<String>()
    /**
     * Receives the decoded result string from dynamicRemove under the same success-only rule.
     */
    var dynamicRemoveResult = MutableLiveData<String>()
    /**
     * Holds the TopicResponse parsed from the decoded result of dynamicTopicDetail.
     */
    var dynamicTopicDetail = MutableLiveData<TopicResponse>()

    /**
     * Raises showDialog, fetches through the repository and posts the decoded string to
     * dynamicEveryoneEeeResult. The finally block clears showDialog on success, on every error
     * branch and on thrown exceptions alike.
     */
    fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // The nested withContext back to Main is required because
                    // MutableLiveData.value may only be assigned on the main thread.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.dynamicEveryoneEee(req)
                        withContext(Dispatchers.Main) {
                            // A successful HTTP status with a null body posts nothing at all. A
                            // body whose success is false forwards its message, and a null message
                            // becomes the text null via toString.
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        val decResponse = AesEncode.desEncrypt(it.result)
                                        dynamicEveryoneEeeResult.value = decResponse
                                    } else {
                                        // 通知失败一般数据请求失败
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // A 401 status sets overtimeMessage and errorMessage to the same
                                // expired-login text, so observers of either react.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // 错误内容含 401 时按登录失效处理
                                        if (stream2String(it).contains("401")) {
                                            val data = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(data)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is shown to the user verbatim
                                            // as the error text.
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // An exception thrown by the repository call on IO propagates out of
                    // withContext and is caught here on the main thread, where errorMessage can be
                    // assigned.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // 关闭提示
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * Follows the same dialog, threading and error-classification flow as dynamicEveryoneEee, but
     * posts the decoded result to dynamicRemoveResult.
     */
    fun dynamicRemove(req: IdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.dynamicRemove(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        val decResponse = AesEncode.desEncrypt(it.result)
                                        // The string posted here is the decoded result; callers
                                        // receive text, not a parsed object.
                                        dynamicRemoveResult.value = decResponse
                                    } else {
                                        // 通知失败一般数据请求失败
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // The 401 handling matches the other methods, so a stale login is
                                // reported identically whether a post is removed or fetched.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // 错误内容含 401 时按登录失效处理
                                        if (stream2String(it).contains("401")) {
                                            // The stored user_info value decides between an
                                            // expired-session message and a plain login prompt. An
                                            // empty value means there is no session to expire.
                                            val data = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(data)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // 关闭提示
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * Unlike the other two methods, this one never touches showDialog, so a topic detail load runs
     * without the loading flag and needs no finally block.
     */
    fun dynamicTopicDetail(req: TopicRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.dynamicTopicDetail(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // Decoding happens before parsing. Malformed JSON makes
                                        // fromJson throw, which skips the assignment below and
                                        // lands in the catch, so dynamicTopicDetail keeps its old
                                        // value.
                                        val decResponse = Gson().fromJson(
                                            AesEncode.desEncrypt(it.result),
                                            TopicResponse::class.java
                                        ) as TopicResponse
                                        dynamicTopicDetail.value = decResponse
                                    } else {
                                        // 通知失败一般数据请求失败
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // 错误内容含 401 时按登录失效处理
                                        if (stream2String(it).contains("401")) {
                                            // The same user_info check is used here to tell an
                                            // expired login apart from a user who never logged in.
                                            val data = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(data)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        // Posts the exception message, possibly null, to errorMessage. This covers
                        // failures from the repository call as well as from the decode and parse
                        // steps.
                        errorMessage.value = e.message
                    }
                }
            }
        }
    }


}
