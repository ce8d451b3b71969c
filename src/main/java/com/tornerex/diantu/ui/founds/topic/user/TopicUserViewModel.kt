/*
 * Runs the network calls for a topic's user list: loading a page of users, adding a user to the
 * blacklist, and following or unfollowing an author. All three methods follow the same path: show
 * the loading dialog, call the repository on the IO dispatcher, switch back to Main, and publish
 * the result or an error through LiveData. Login expiry is detected in two ways, by an HTTP 401
 * status or by a "401" inside the error body. The dialog is hidden again at the end whether the
 * call succeeded or threw.
 */
package com.tornerex.diantu.ui.founds.topic.user

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.TopicPaggingRequest
import com.tornerex.diantu.data.bean.response.TopicUserPaggingResponse
import com.tornerex.diantu.data.bean.response.TopicUserResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository is created lazily, on the first request any of the three methods makes, and is
 * shared by all of them.
 */
class TopicUserViewModel : BaseViewModel() {    private val mRepository by lazy { TopicUserRepository() }
    /**
     * Holds the records of the most recently loaded page; each successful load replaces the list
     * rather than appending to it.
     */
    var topicUserList = MutableLiveData<List<TopicUserResponse>>()
    /**
     * Stays 0 until the first successful page load, then holds the server-reported total for
     * deciding whether more pages exist.
     */
    var total = 0
    /**
     * Emits the adapter position passed to attentionOrCancelAuthor once the server accepts the
     * follow change, so the UI can refresh just that row.
     */
    var attentionPosition = MutableLiveData<Int>()
    /**
     * 分页获取话题用户
     */
    fun topicUser(req: TopicPaggingRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                // runCatching turns any exception from the IO block, such as a network or parse
                // failure, into the onFailure branch instead of crashing the coroutine.
                runCatching {
                    withContext(Dispatchers.IO) {// 请求耗时操作，在IO线程中进行
                        val response = mRepository.topicUser(req)
                        // LiveData.value may only be set on the main thread, so results are
                        // published after switching back to Main.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                // If the body is null, nothing is posted, and only the dialog is
                                // hidden afterwards.
                                response.body()?.run {
                                    if (this.success) {
                                        // The result field is decrypted first and then parsed as a
                                        // paging response; a failure in either step is caught by
                                        // runCatching below.
                                        val result = JsonUtils.fromJsonT(AesEncode.desEncrypt(this.result), TopicUserPaggingResponse::class.java)
                                        // total is assigned before the list is posted, because
                                        // setValue notifies observers synchronously and they may
                                        // read total in that callback.
                                        total = result.total
                                        topicUserList.value = result.records
                                    } else {
                                        errorMessage.value = this.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // A real 401 status posts to overtimeMessage, which observers can
                                // use to handle the expired session, and also to errorMessage for
                                // display.
                                if (code == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.run {
                                        val errorText = stream2String(this)
                                        // This is a plain substring test on the raw error text, so
                                        // any body containing the characters 401, for example
                                        // "40123", takes this branch.
                                        if (errorText.contains("401")) {
                                            val loginInfo = DataStoreUtils.readStringData("user_info", "")
                                            // A non-empty stored user_info means the user had
                                            // logged in before, so the 401 is reported as an
                                            // expired session; with nothing stored, the user is
                                            // asked to log in first.
                                            if (!TextUtils.isEmpty(loginInfo)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = errorText
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure {
                    // Failures whose message contains this host-resolution text are routed to
                    // noNetworkMessage, so the screen can show its no-network state; every other
                    // failure becomes an ordinary error.
                    if (it.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = it.message
                    } else {
                        errorMessage.value = it.message
                    }
                }.also {
                    showDialog.value = false
                }
            }
        }
    }
    /**
     * 新建黑名单
     */
    fun addBlacklist(req: AddBlacklistRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                runCatching {
                    withContext(Dispatchers.IO) {// 请求耗时操作，在IO线程中进行
                        val response = mRepository.addBlacklist(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.run {
                                    if (this.success) {
                                        // The safe cast posts null to successMessage when the
                                        // decrypted value is not a String.
                                        successMessage.value = AesEncode.desEncrypt(this.result) as? String
                                    } else {
                                        errorMessage.value = this.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // This uses the same 401 handling as topicUser.
                                if (code == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.run {
                                        val errorText = stream2String(this)
                                        if (errorText.contains("401")) {
                                            val loginInfo = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(loginInfo)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = errorText
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure {
                    // Unlike topicUser, this method sends every exception, including
                    // host-resolution failures, to errorMessage.
                    errorMessage.value = it.message
                }.also {
                    showDialog.value = false
                }
            }
        }
    }
    /**
     * 关注与取关作者
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                runCatching {
                    withContext(Dispatchers.IO) {// 请求耗时操作，在IO线程中进行
                        // position is not sent to the server; it only travels through to
                        // attentionPosition on success.
                        val response = mRepository.attentionOrCancelAuthor(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.run {
                                    if (this.success) {
                                        AesEncode.desEncrypt(this.result)
                                        // This is posted only when the server reports success, so
                                        // the UI changes the row's follow state only after the
                                        // change is confirmed.
                                        attentionPosition.value = position
                                    } else {
                                        errorMessage.value = this.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                if (code == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.run {
                                        val errorText = stream2String(this)
                                        if (errorText.contains("401")) {
                                            val loginInfo = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(loginInfo)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = errorText
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure {
                    // As in addBlacklist, all exceptions, network ones included, are reported as
                    // errorMessage.
                    errorMessage.value = it.message
                }.also {
                    showDialog.value = false
                }
            }
        }
    }

}
