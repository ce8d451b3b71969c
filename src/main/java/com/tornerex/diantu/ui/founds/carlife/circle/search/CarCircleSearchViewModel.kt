/*
 * Runs two club requests through CarCircleSearchRepository on the IO dispatcher and reports the
 * outcome to the UI through LiveData fields inherited from BaseViewModel. clubAddUser shows a
 * progress dialog while it runs and posts the decoded result to successMessage. clubRecommend
 * parses the decoded result as a paged club list, keeping the count in total and the records in
 * clubRecommendList. Both map an HTTP 401, or an error body containing "401", to the expired-login
 * text on overtimeMessage and errorMessage, unless no user_info is stored.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubPaggingResponse
import com.tornerex.diantu.data.bean.response.ClubResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarCircleSearchViewModel : BaseViewModel() {
    /**
     * Set from the latest successful clubRecommend response before clubRecommendList is updated,
     * so an observer of the list can already read the matching count; it is not observable itself.
     */
    var total = 0

    var clubRecommendList = MutableLiveData<List<ClubResponse>>()

    /**
     * Created on the first request, not when the view model is built.
     */
    private val mRepository: CarCircleSearchRepository by lazy {
        CarCircleSearchRepository()
    }

    fun clubAddUser(req: IdRequest) {
        viewModelScope.launch {
            // The whole block runs on Main so the LiveData value setters can be called directly.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // Only the repository call moves to IO; the response comes back to Main before
                    // any LiveData is touched.
                    val response = withContext(Dispatchers.IO) {
                        mRepository.clubAddUser(req)
                    }
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.run {
                                // A successful HTTP response with a null body sets no message at
                                // all; success false forwards the server message instead.
                                if (this.success) {
                                    //处理body内容 自动判断body是否为空
                                    successMessage.value = AesEncode.desEncrypt(this.result)
                                } else {
                                    errorMessage.value = this.message.toString()
                                }
                            }
                        } else {
                            // An HTTP 401 sets the same text on both overtimeMessage and
                            // errorMessage.
                            if (response.code() == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.run {
                                    val errorText = stream2String(this)
                                    // This is a substring match on the whole error body, so any
                                    // text containing those three characters takes the login
                                    // branch.
                                    if (errorText.contains("401")) {
                                        // A missing or empty stored user_info means no login was
                                        // ever saved, so only errorMessage gets the please-log-in
                                        // text and overtimeMessage is left alone.
                                        if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = errorText
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any exception from the request, the decoding or the message handling ends up
                    // here as a plain error message.
                    errorMessage.value = e.message
                } finally {
                    // Runs on every path, so the dialog shown above is always hidden.
                    showDialog.value = false
                }
            }
        }
    }

    fun clubRecommend(req: ClubRecommendRequestBody){
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // No progress dialog is shown here, so there is no finally block to hide one.
                try {
                    val response = withContext(Dispatchers.IO) {
                        mRepository.clubRecommend(req)
                    }
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.run {
                                if (this.success) {
                                    //处理body内容 自动判断body是否为空
                                    val clubPaggingResponse = JsonUtils.fromJsonT(AesEncode.desEncrypt(this.result), ClubPaggingResponse::class.java) as ClubPaggingResponse
                                    // total is stored even when records turns out to be null.
                                    total = clubPaggingResponse.total
                                    // Null records leave the previous list in place and notify no
                                    // observers.
                                    clubPaggingResponse.records?.let {
                                        clubRecommendList.value = it
                                    }
                                } else {
                                    errorMessage.value = this.message.toString()
                                }
                            }
                        } else {
                            if (response.code() == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.run {
                                    val errorText = stream2String(this)
                                    if (errorText.contains("401")) {
                                        if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = errorText
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Failures whose message contains this host-resolution text are reported on
                    // noNetworkMessage; all others go to errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                }
            }
        }
    }
}
