/*
 * Drives the club join review screen: it loads pages of join applications and sends agree and
 * approve actions, and it publishes the results through LiveData for the UI to observe. Each
 * public method launches in viewModelScope and makes the repository call on Dispatchers.IO. It
 * then switches back to Main before a private handler touches any LiveData, because setting .value
 * needs the main thread. The three handlers share one shape. A successful HTTP body is cast to
 * BaseResponse, and its success flag chooses between a result and errorMessage. A failed response
 * is sorted into expired login, not logged in, or raw error text. showDialog brackets only the
 * agree and approve calls.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ClubApplyApproveRequest
import com.tornerex.diantu.data.bean.request.ClubApplyListRequest
import com.tornerex.diantu.data.bean.request.ClubIdRequest
import com.tornerex.diantu.data.bean.response.ClubApplyListPaggingResponse
import com.tornerex.diantu.data.bean.response.ClubApplyListResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * 车友会审核，获取申请列表viewmodel
 * */
class CarCircleJoinApplyViewModel : BaseViewModel() {

    /**
     * Built lazily, so the repository is created only when one of the three network methods first
     * runs.
     */
    private val mRepository: CarCircleJoinApplyRepository by lazy {
        CarCircleJoinApplyRepository()
    }
    /**
     * Holds only the records of the most recent page; each successful list call replaces the value
     * rather than appending to it.
     */
    var applyList: MutableLiveData<List<ClubApplyListResponse>> = MutableLiveData()
    /**
     * Receives the value returned by AesEncode.desEncrypt for the agree response; because of the
     * safe cast, it is set to null when that value is not a String.
     */
    var clubApplyAgreeSuccess: MutableLiveData<String> = MutableLiveData()
    /**
     * Total record count reported by the last successful list response; it keeps its old value
     * when a call fails.
     */
    var total: Int = 0           //总记录数

    /**
     * Shows the loading dialog before the request and hides it in finally, so it closes on
     * success, on a server error and on a thrown exception alike.
     */
    fun clubApplyAgree(req: ClubIdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubApplyAgree(req)
                        withContext(Dispatchers.Main) {
                            handleClubApplyAgreeResponse(response)
                        }
                    }
                } catch (e: Throwable) {
                    // Network failures such as an unresolved host arrive here as exceptions, and
                    // their message goes to errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Only a 2xx response with a non-null body updates LiveData on the success path; a 2xx
     * response with a null body changes nothing.
     */
    private fun handleClubApplyAgreeResponse(response: Response<*>) {
        if (response.isSuccessful) {
            val baseResponse = response.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    clubApplyAgreeSuccess.value = AesEncode.desEncrypt(baseResponse.result) as? String
                } else {
                    errorMessage.value = baseResponse.message.toString()
                }
            }
        } else {
            val code = response.code()
            // An HTTP 401 status is treated as a lost session, so both overtimeMessage and
            // errorMessage get the expired-login text.
            if (401 == response.code()) {
                overtimeMessage.value = "登录过期或已在其它设备登录"
                errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val errorText = stream2String(it)
                    // When the status is not 401 but the error body text contains 401, stored
                    // user_info decides the message: saved user data means an expired session, and
                    // none means the user never logged in. Example: status 500, a body containing
                    // 401 and empty user_info give the please-log-in text.
                    if (errorText.contains("401")) {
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
                        errorMessage.value = errorText
                    }
                }
            }
        }
    }

    /**
     * Submits a review decision; on success, successMessage is set to req.status rather than to
     * anything from the response, so the UI learns which decision went through.
     */
    fun clubApplyApprove(req: ClubApplyApproveRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubApplyApprove(req)
                        withContext(Dispatchers.Main) {
                            handleClubApplyApproveResponse(response, req)
                        }
                    }
                } catch (e: Throwable) {
                    errorMessage.value = e.message
                } finally {
                    showDialog.value = false
                }
            }
        }
    }

    private fun handleClubApplyApproveResponse(
        response: Response<*>,
        req: ClubApplyApproveRequest
    ) {
        if (response.isSuccessful) {
            val baseResponse = response.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    if (AesEncode.desEncrypt(baseResponse.result) is String) {
                    }
                    successMessage.value = req.status
                } else {
                    errorMessage.value = baseResponse.message.toString()
                }
            }
        } else {
            val code = response.code()
            if (401 == response.code()) {
                overtimeMessage.value = "登录过期或已在其它设备登录"
                errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val errorText = stream2String(it)
                    if (errorText.contains("401")) {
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
                        errorMessage.value = errorText
                    }
                }
            }
        }
    }

    /**
     * Loads one page of applications without showing the loading dialog; of the thrown exceptions,
     * only unresolved-host failures are reported, through noNetworkMessage.
     */
    fun clubApplyList(req: ClubApplyListRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubApplyList(req)
                        withContext(Dispatchers.Main) {
                            handleClubApplyListResponse(response)
                        }
                    }
                } catch (e: Throwable) {
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else
                        e.message
                }
            }
        }
    }

    /**
     * Unlike the other two handlers, this one never sets errorMessage for 401 cases: a 401 status,
     * or a 401 body with saved user_info, sets only overtimeMessage, and a 401 body with no
     * user_info sets nothing.
     */
    private fun handleClubApplyListResponse(
        response: Response<*>
    ) {
        if (response.isSuccessful) {
            val baseResponse = response.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    // The result is run through AesEncode.desEncrypt and parsed by Gson into
                    // ClubApplyListPaggingResponse; a payload that cannot be parsed throws, and
                    // the exception lands in the caller's catch.
                    val commentList =
                        Gson().fromJson(
                            AesEncode.desEncrypt(baseResponse.result),
                            ClubApplyListPaggingResponse::class.java
                        ) as ClubApplyListPaggingResponse
                    total = 0
                    // total is written before applyList, so an observer of applyList reads the new
                    // total. Example: a page of 10 records out of 37 gives total 37 and a 10-item
                    // list.
                    total = commentList.total
                    //设置数据
                    applyList.value = commentList.records
                } else {
                    errorMessage.value = baseResponse.message.toString()
                }
            }
        } else {
            val code = response.code()
            if (401 == response.code()) {
                overtimeMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val errorText = stream2String(it)
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        errorMessage.value = errorText
                    }
                }
            }
        }
    }
}
