/*
 * Sends top-level and reply comments and loads a page of message-center records, publishing
 * results through LiveData for a UI to observe. Each of the three methods launches in
 * viewModelScope, moves to the IO dispatcher for the repository call, then returns to Main to
 * write LiveData, so observers are only updated on the main thread. Failures split three ways: a
 * body whose success flag is not true, a non-success HTTP status, and a thrown exception, each
 * ending in one of the base class's message LiveData. Only messageCenterPage shows the loading
 * dialog and updates total alongside commentList.
 */
package com.tornerex.diantu.ui.personal.comment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.MessageCenterPaggingResponse
import com.tornerex.diantu.data.bean.response.MessageCenterResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentViewModel : BaseViewModel() {
    /**
     * Created on first use by any of the three methods; one repository instance serves the whole
     * ViewModel.
     */
    private val mRepository by lazy { CommentRepository() }

    /**
     * Holds only the latest page's records, because each successful messageCenterPage call
     * replaces the value rather than appending to it.
     */
    var commentList = MutableLiveData<List<MessageCenterResponse>>()
    var addFirstCommentResult = MutableLiveData<FirstCommentResponse>()
    var addSecondCommentResult = MutableLiveData<SecondCommentResponse>()
    /**
     * Total record count from the last successful messageCenterPage response; stays 0 until then
     * and keeps its old value when a call fails.
     */
    var total = 0

    /**
     * Posts a top-level comment. On success the body is converted into FirstCommentResponse and
     * published on addFirstCommentResult; otherwise a message is published instead.
     */
    fun addFirstComment(req: AddFirstCommentRequestBody) {
        // Fixed at false, so the showDialog steps in this method never run and no loading dialog
        // appears.
        val isShowDialog = false
        viewModelScope.launch {
            // Running this block on Main keeps the showDialog updates and the finally clause on
            // the main thread; the network call is moved off it just below.
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    withContext(Dispatchers.IO) {
                        // Repository call on the IO dispatcher; an exception here skips straight
                        // to the catch below.
                        val response = mRepository.addFirstComment(req)
                        // Back to Main before touching LiveData, since setting value from a
                        // background thread throws.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.apply {
                                    // Compared with true so a null success flag is handled like
                                    // false; a null body, skipped by the ?.apply above, publishes
                                    // nothing at all.
                                    if (success == true) {
                                        addFirstCommentResult.value = JsonUtils.convert(this, FirstCommentResponse::class.java) as FirstCommentResponse
                                    } else {
                                        errorMessage.value = message.toString()
                                    }
                                }
                            } else {
                                // A plain 401 status is treated as an expired session and raises
                                // both overtimeMessage and errorMessage with the same fixed text.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // For any other failure status the error body text is searched
                                    // for "401". This is a plain substring test, so a body
                                    // containing a code such as 4012 also takes the session
                                    // branch. If the text has no match, the raw error body text
                                    // becomes the message. A null error body publishes nothing.
                                    response.errorBody()?.let {
                                        // the error body may still carry a 401 code
                                        if (stream2String(it).contains("401"))
                                            // user_info is read with an empty default. A non-empty
                                            // value is taken as a logged-in user whose session has
                                            // lapsed; an empty one gets a different fixed message.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else
                                                errorMessage.value = "请先登录"
                                        else
                                            errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // In this method both branches set errorMessage to the exception text; only
                    // messageCenterPage sends host-resolution failures elsewhere.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs whether the call succeeds, fails or is cancelled, so an enabled dialog
                    // is always dismissed.
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }

    /**
     * Posts a reply comment through the same flow as addFirstComment and publishes
     * SecondCommentResponse on addSecondCommentResult.
     */
    fun addSecondComment(req: AddSecondCommentRequestBody) {
        // Also false, so this call shows no loading dialog.
        val isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.addSecondComment(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.apply {
                                    if (success == true) {
                                        addSecondCommentResult.value = JsonUtils.convert(this, SecondCommentResponse::class.java) as SecondCommentResponse
                                    } else {
                                        errorMessage.value = message.toString()
                                    }
                                }
                            } else {
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // the error body may still carry a 401 code
                                        if (stream2String(it).contains("401"))
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else
                                                errorMessage.value = "请先登录"
                                        else
                                            errorMessage.value = stream2String(it)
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
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }

    /**
     * Loads one page of message-center records. The body is converted to
     * MessageCenterPaggingResponse, whose total and records feed total and commentList.
     */
    fun messageCenterPage(req: PaggingCurrentLoginUserIdRequest) {
        // True here, so showDialog is set before the request and cleared in finally however the
        // call ends.
        val isShowDialog = true
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.messageCenterPage(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.apply {
                                    if (success == true) {
                                        val body = JsonUtils.convert(this, MessageCenterPaggingResponse::class.java) as MessageCenterPaggingResponse
                                        // Assigned before commentList so that an observer reacting
                                        // to the new list reads the count from the same response.
                                        total = body.total
                                        commentList.value = body.records
                                    } else {
                                        errorMessage.value = message.toString()
                                    }
                                }
                            } else {
                                // Same status handling as in the two comment methods.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // the error body may still carry a 401 code
                                        if (stream2String(it).contains("401"))
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else
                                                errorMessage.value = "请先登录"
                                        else
                                            errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    if (e.message.toString().contains("Unable to resolve host")) {
                        // Routing this case to noNetworkMessage lets the UI tell an unresolvable
                        // host apart from other failures. Because of toString(), a null exception
                        // message becomes the text "null" and falls through to errorMessage.
                        noNetworkMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Pairs with the showDialog set at the start of this block, so the dialog is
                    // cleared after success, error status or exception.
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }
}
