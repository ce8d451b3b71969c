/*
 * Loads a page of new fans and toggles following an author, publishing the results through
 * LiveData for the screen to observe. Each method launches a coroutine, runs the repository call
 * on the IO dispatcher, and then checks the response on the Main thread. A successful response
 * with a true success flag updates `total` and `fansPageList`, or `attentionPosition`. A false
 * flag, an HTTP error or a thrown exception is turned into the inherited `errorMessage`,
 * `overtimeMessage` or `noNetworkMessage` values instead.
 */
package com.tornerex.diantu.ui.personal.follow.newfans

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.FollowAndFansRequest
import com.tornerex.diantu.data.bean.response.AttentionPaggingResponse
import com.tornerex.diantu.data.bean.response.AttentionResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewFansViewModel : BaseViewModel() {
    /**
     * Created on the first request and then shared by both methods.
     */
    private val mRepository by lazy {
        NewFansRepository()
    }
    // 粉丝列表
    var fansPageList: MutableLiveData<List<AttentionResponse>> = MutableLiveData()

    /**
     * Stays 0 until the first successful fans page, and is not reset when a later request fails.
     */
    var total = 0
    /**
     * Receives the list position passed to `attentionOrCancelAuthor`, but only after the server
     * reports success, so observers can refresh just that row.
     */
    var attentionPosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * 新的粉丝列表
     * @param req FollowAndFansRequest
     */
    fun fansNew(req: FollowAndFansRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // Only the network call runs off the main thread; any exception it throws is
                    // caught by the `catch` below rather than crashing the coroutine.
                    val withContext = withContext(Dispatchers.IO) {
                        mRepository.fansNew(req)
                    }
                    withContext(Dispatchers.Main) {
                        if (withContext.isSuccessful) {
                            withContext.body()?.let {
                                // When the HTTP call succeeds but the server's `success` flag is
                                // false, the server's own message is shown instead of data.
                                if (it.success) {
                                    // the result is encrypted JSON
                                    val fansPaging = Gson().fromJson(
                                        AesEncode.desEncrypt(it.result),
                                        AttentionPaggingResponse::class.java
                                    ) as AttentionPaggingResponse
                                    // Overwritten on every successful page, so it always reflects
                                    // the latest response.
                                    total = fansPaging.total
                                    // Each page replaces the LiveData value rather than appending
                                    // to it, so after page 2 loads observers see only page 2's
                                    // records. A null `records` leaves the previous list in place.
                                    fansPaging.records?.let { it1 ->
                                        fansPageList.value = it1
                                    }
                                } else {
                                    errorMessage.value = it.message.toString()
                                }
                            }
                        } else {
                            // A plain HTTP 401 always counts as an expired session and fills both
                            // the overtime and the error message with the same text.
                            if (401 == withContext.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"

                            } else {

                                // For other HTTP failures the error body is read as text. If it
                                // mentions "401" anywhere, the stored `user_info` decides the
                                // outcome: a non-empty value is treated as an expired session,
                                // while an empty one yields "请先登录". Any other body text is shown
                                // as is.
                                withContext.errorBody()?.let {
                                    val errorText = stream2String(it)
                                    if (errorText.contains("401")) {
                                        //当前有用户登入
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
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
                } catch (e: Throwable) {
                    // A DNS lookup failure, such as when the device is offline, goes to
                    // `noNetworkMessage`. With a null message, `toString()` gives "null", so the
                    // exception falls through to `errorMessage` with a null value.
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
     * 关注  取消关注
     * @param req AttentionOrCancelAuthorRequest
     * @param position Int  position
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // Uses the same response and error handling as `fansNew`, except that a
                    // successful result only posts the position.
                    val withContext = withContext(Dispatchers.IO) {
                        mRepository.attentionOrCancelAuthor(req)
                    }
                    withContext(Dispatchers.Main) {
                        if (withContext.isSuccessful) {
                            withContext.body()?.let {
                                if (it.success) {
                                    AesEncode.desEncrypt(it.result)
                                    // Posted only when the server confirms the follow or unfollow,
                                    // so a failed request leaves the row unchanged.
                                    attentionPosition.value = position
                                } else {
                                    errorMessage.value = it.message.toString()
                                }
                            }
                        } else {
                            if (401 == withContext.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"

                            } else {

                                withContext.errorBody()?.let {
                                    val errorText = stream2String(it)
                                    if (errorText.contains("401")) {
                                        //当前有用户登入
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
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
                } catch (e: Throwable) {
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
