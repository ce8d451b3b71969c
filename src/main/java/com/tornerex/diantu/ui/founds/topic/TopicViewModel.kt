/*
 * Fetches a topic's details and a page of scrawl records, and sends likes, publishing each outcome
 * to LiveData. Every method launches in viewModelScope, calls TopicRepository on the IO
 * dispatcher, then switches back to Main before touching LiveData, because MutableLiveData.value
 * may only be set on the main thread. A response passes two checks: the HTTP status, then the
 * body's success flag. A successful result string is decrypted with AesEncode.desEncrypt and
 * parsed with JsonUtils. Failures go to the inherited errorMessage, overtimeMessage and
 * noNetworkMessage, and 401 handling depends on whether stored user_info is empty.
 */
package com.tornerex.diantu.ui.founds.topic

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.TopicRequest
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.TopicInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopicViewModel : BaseViewModel() {
    /**
     * Created on the first request and then reused by all three methods for the life of this view
     * model.
     */
    private val mRepository by lazy { TopicRepository() }
    /**
     * Each successful page replaces the whole value; nothing here appends earlier pages.
     */
    var scrawlList = MutableLiveData<List<ScrawlResponse>>()
    var topicInfo = MutableLiveData<TopicInfoResponse>()
    /**
     * Overwritten by every successful scrawlPage response and stays 0 until the first one arrives.
     */
    var total = 0
    /**
     * Only this method drives showDialog: it is set before the request and cleared in finally, so
     * it is hidden after success, business failure, HTTP error and exception alike.
     */
    fun topicInfo(req: TopicRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // An exception thrown inside this IO block, including one from parsing after
                    // the switch back to Main, propagates out to the catch below.
                    withContext(Dispatchers.IO) {
                        val result = mRepository.topicInfo(req)
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                /**请求成功*/
                                val baseResponse = result.body()
                                // A null body posts nothing at all, neither data nor an error.
                                if (baseResponse != null) {
                                    // The result is an encrypted string. If parsing yields null,
                                    // the cast to a non-null type throws, and the catch turns that
                                    // into errorMessage.
                                    if (baseResponse.success) {
                                        /**请求业务成功*/
                                        topicInfo.value = JsonUtils.fromJsonT(AesEncode.desEncrypt(baseResponse.result), TopicInfoResponse::class.java) as TopicInfoResponse
                                    } else {
                                        /**请求业务失败*/
                                        errorMessage.value = baseResponse.message.toString()
                                    }
                                }

                            } else {
                                result.code()
                                // An HTTP 401 posts the same fixed expired-session text to both
                                // overtimeMessage and errorMessage, whatever login data is stored.
                                if (result.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // With no error body, a non-401 failure posts nothing.
                                    result.errorBody()?.let {
                                        val body = stream2String(it)
                                        // This is a substring test, so any error body containing
                                        // "401" anywhere takes this branch, for example a body
                                        // like {"code":401}.
                                        if (body.contains("401")) {
                                            // Non-empty stored user_info is treated as a lapsed
                                            // session and posts the expired text. Empty user_info
                                            // posts only a prompt to log in, and overtimeMessage
                                            // is left untouched.
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is shown to the user verbatim
                                            // as the error text.
                                            val message = body
                                            errorMessage.value = message
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // host lookup failures are not reported here
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs on Main because it is inside the withContext(Dispatchers.Main) block.
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Uses the same response handling as topicInfo but shows no dialog, and sends host-resolution
     * failures to noNetworkMessage instead of errorMessage.
     */
    fun scrawlPage(req: PaggingScrawRequestBody) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    withContext(Dispatchers.IO) {
                        val result = mRepository.scrawlPage(req)
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                /**请求成功*/
                                val baseResponse = result.body()
                                if (baseResponse != null) {
                                    if (baseResponse.success) {
                                        /**请求业务成功*/
                                        val response = JsonUtils.fromJsonT(AesEncode.desEncrypt(baseResponse.result), ScrawlPaggingResponse::class.java) as ScrawlPaggingResponse
                                        // total is set before records are checked. A page with
                                        // null records therefore still updates total but leaves
                                        // scrawlList unchanged, so its observers are not notified.
                                        total = response.total
                                        if (response.records != null) {
                                            // An empty but non-null list is still posted, which
                                            // clears whatever the previous page showed.
                                            scrawlList.value = response.records
                                        }
                                    } else {
                                        /**请求业务失败*/
                                        errorMessage.value = baseResponse.message.toString()
                                    }
                                }

                            } else {
                                result.code()
                                if (result.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    result.errorBody()?.let {
                                        val body = stream2String(it)
                                        if (body.contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            val message = body
                                            errorMessage.value = message
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // The match is made on message text, so only an exception whose message
                    // contains "Unable to resolve host" is treated as a lost network.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                }
            }
        }
    }

    /**
     * position is not part of the request. On success it is only echoed through successMessage as
     * text, so position 3 arrives as "3".
     */
    fun giveLike(req: GiveLikeRequest, position: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    withContext(Dispatchers.IO) {
                        val result = mRepository.giveLike(req)
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                /**请求成功*/
                                val baseResponse = result.body()
                                if (baseResponse != null) {
                                    // The decrypted result is not stored. Success here is
                                    // signalled only by successMessage.
                                    if (baseResponse.success) {
                                        /**请求业务成功*/
                                        AesEncode.desEncrypt(baseResponse.result)
                                        successMessage.value = position.toString()
                                    } else {
                                        /**请求业务失败*/
                                        errorMessage.value = baseResponse.message.toString()
                                    }
                                }

                            } else {
                                result.code()
                                // The 401 and error-body handling is the same as in topicInfo and
                                // scrawlPage.
                                if (result.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    result.errorBody()?.let {
                                        val body = stream2String(it)
                                        if (body.contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            val message = body
                                            errorMessage.value = message
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // In this method every exception message, host-resolution failures included,
                    // ends up in errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                }
            }
        }
    }

}
