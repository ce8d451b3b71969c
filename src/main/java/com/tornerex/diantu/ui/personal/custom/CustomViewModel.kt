/*
 * Loads pages of service messages and sends text-only or image messages, publishing each result
 * through LiveData fields that the UI observes. Most requests call the repository on
 * Dispatchers.IO and then switch to Main to read the Retrofit-style response. An HTTP 401, or an
 * error body containing "401" while user_info is stored, sets overtimeMessage. Successful pages
 * fill serviceMessageResponseList and total, new messages go to message, and resends go to
 * messageResent with their list position. A failed send hands its request body back through
 * messageError so the entry can be retried. Image messages chain an upload and a submit in one
 * flow, with showDialog shown while it runs.
 */
package com.tornerex.diantu.ui.personal.custom

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import com.tornerex.diantu.data.bean.response.AddMessageResponse
import com.tornerex.diantu.data.bean.response.ServiceMessagePaggingResponse
import com.tornerex.diantu.data.bean.response.ServiceMessageResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

class CustomViewModel : BaseViewModel() {
    /**
     * Created on first use, so the repository is only built once a request is made.
     */
    val mRepository: CustomRepository by lazy { CustomRepository() }

    /**
     * 消息列表对象
     */
    var serviceMessageResponseList = MutableLiveData<List<ServiceMessageResponse>>()

    /**
     * 留言
     */
    var message = MutableLiveData<AddMessageResponse>()
    /**
     * Holds the request body of a send that failed, so the observer can mark that entry for
     * resending. Only the two serviceMessage overloads set it.
     */
    var messageError = MutableLiveData<ServiceMessageRequestBody>()

    /**
     * 重新上传
     */
    var messageResent = MutableLiveData<AddMessageResponse>()

    /**
     * 总数
     */
    var total = 0

    /**
     * 留言分页查询
     */
    fun serviceMessagePage(req: PaggingRequestBody) {
        // Each call starts its own coroutine, so overlapping page requests can finish in any order
        // and the last to finish wins.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.serviceMessagePage(req)
                    // LiveData.value may only be set on the main thread, so all result handling
                    // happens after this switch.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val baseResponse = response.body()
                            // Gson serializes data back to JSON and parses it into the page class;
                            // a body with success false posts nothing.
                            if (baseResponse != null && baseResponse.success) {
                                //返回分页对象
                                val page = Gson().fromJson(
                                    Gson().toJson(baseResponse.data),
                                    ServiceMessagePaggingResponse::class.java
                                )
                                // The list is replaced by this page's records rather than appended
                                // to, so any merging across pages is up to the observer.
                                total = page.total
                                serviceMessageResponseList.value = page.records
                            }
                        } else if (401 == response.code()) {
                            // A 401 status always sets overtimeMessage, while the error-body check
                            // below also requires stored user info.
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            response.errorBody()?.let {
                                // The error body is read as text and searched for "401", so any
                                // error text containing those digits counts as an expired login.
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
            } catch (e: Throwable) {
                // 请求失败时保留当前列表
            }
        }
    }

    /**
     * 重新发送失败的留言，pos 为该条目在列表中的位置
     */
    fun serviceMessageError(req: ServiceMessageRequestBody, pos: Int) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.serviceMessage(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val baseResponse = response.body()
                            if (baseResponse != null && baseResponse.success) {
                                val data = Gson().fromJson(
                                    Gson().toJson(baseResponse.data),
                                    AddMessageResponse::class.java
                                ) as AddMessageResponse
                                // The caller's list position is copied onto the response so the
                                // messageResent observer knows which entry to replace.
                                data.position = pos
                                // Only a successful resend is posted; every failure leaves
                                // messageResent unchanged and shows no expiry message except on
                                // 401.
                                messageResent.value = data
                            }
                        } else if (401 == response.code()) {
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            response.errorBody()?.let {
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
            } catch (e: Throwable) {
                // 重发失败时不更新条目
            }
        }
    }

    /**
     * 留言图文；先上传文件，再提交留言
     */
    fun serviceMessage(req: ServiceMessageRequestBody, filePath: File) {
        // 上传后的文件地址，供提交留言时使用
        var verifyObject = ""
        viewModelScope.launch {
            // The upload result flows into the submit, so the message is only sent after the file
            // is stored.
            launchFlow {
                mRepository.uploadFile(
                    MultipartBody.Part.createFormData(
                        "file", filePath.name, filePath.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    )
                )
            }.map {
                // The upload's result field is decrypted into the file address; the second map
                // reads it through the captured verifyObject.
                verifyObject = AesEncode.desEncrypt(it.result)
                it
            }.catch {
                //上传出错
                showDialog.value = false
            }.map {
                // This runs only if the upload map emitted, because a caught upload error ends the
                // flow without a value and skips this step.
                req.imageUrl = verifyObject
                // Whether the upload or the submit throws, its catch completes the flow with no
                // emission, which makes onEmpty post messageError.
                mRepository.serviceMessage(req)
            }.catch {
                //提交留言出错
            }.onEmpty {
                // launchFlow already reported a failed upload; with no response the entry is marked
                // for resend, as after a failed submit.
                messageError.value = req
            }.onStart {//请求开始时显示进度条
                // Runs before the upload starts, so the dialog is visible for both requests.
                showDialog.value = true
            }.onCompletion {//请求成功和报错都会关闭进度条
                // Also runs after a caught error, so the dialog closes on every outcome; the
                // upload catch closes it earlier as well.
                showDialog.value = false
            }.collect { response ->
                val baseResponse = response.body()
                // A success needs a 2xx status, a non-null body and the success flag. Anything
                // else, including a 401, goes to messageError without setting overtimeMessage.
                if (response.isSuccessful && baseResponse != null && baseResponse.success) {
                    val data = Gson().fromJson(
                        Gson().toJson(baseResponse.data),
                        AddMessageResponse::class.java
                    )
                    message.value = data as AddMessageResponse
                } else {
                    //如果条目要重新上传，则回调
                    messageError.value = req
                }
            }
        }
    }

    /**
     * 发送留言，仅文字
     */
    fun serviceMessage(req: ServiceMessageRequestBody) {
        // Unlike the page and resend calls, almost every failure here posts messageError, so the
        // UI can offer a resend.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.serviceMessage(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val baseResponse = response.body()
                            // A successful status with a null body posts nothing, so the entry
                            // gets neither a result nor an error.
                            if (baseResponse != null) {
                                if (baseResponse.success) {
                                    //返回数据对象
                                    val data = Gson().fromJson(
                                        Gson().toJson(baseResponse.data),
                                        AddMessageResponse::class.java
                                    )
                                    message.value = data as AddMessageResponse
                                } else {
                                    //如果条目要重新上传，则回调
                                    messageError.value = req
                                }
                            }
                        } else if (401 == response.code()) {
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                            // A 401 both reports the expired session and marks the message for
                            // resend.
                            messageError.value = req
                        } else {
                            response.errorBody()?.let {
                                if (stream2String(it).contains("401")) {
                                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                        overtimeMessage.value = "登录过期或已在其它设备登录"
                                    }
                                } else {
                                    stream2String(it)
                                }
                                // This is inside errorBody()?.let, so a failed response without an
                                // error body posts nothing.
                                messageError.value = req
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Both branches post the same request, so a host-resolution failure and any other
                // exception end the same way.
                if (e.message.toString().contains("Unable to resolve host")) {
                    // 网络不可用
                    messageError.value = req
                } else {
                    // 其他错误
                    messageError.value = req
                }
            }
        }
    }
}
