/*
 * Fetches one page of club notices through CarCircleRepository and publishes the result as
 * LiveData for the UI. clubListNotice raises showDialog, runs the request on the IO dispatcher,
 * then switches back to Main to set total and noticeResponseList on success. On failure it sets
 * errorMessage, overtimeMessage or noNetworkMessage instead. showDialog is cleared in finally
 * whatever the outcome.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.notice

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.response.NoticeResponse
import com.tornerex.diantu.data.bean.response.PaggingNoticeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarCircleNoticeViewModel : BaseViewModel() {
    /**
     * Built on the first call to clubListNotice.
     */
    private val mRepository: CarCircleRepository by lazy { CarCircleRepository() }
    //车圈
    var noticeResponseList: MutableLiveData<List<NoticeResponse>> = MutableLiveData()
    /**
     * Total record count from the last successful page; stays 0 until then and is not reset on
     * failure.
     */
    var total = 0


    /**
     * club-列表-公告
     */
    fun clubListNotice(req: IdPaggingRequestBody) {
        viewModelScope.launch {
            // The .value writes below must run on the main thread, so the whole body runs in the
            // Main context.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // Only the network call needs IO; an exception thrown here propagates out of
                    // withContext to the catch below.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubListNotice(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                // A successful response with a null body updates nothing, but the
                                // dialog is still cleared.
                                response.body()?.let {
                                    if (it.success) {
                                        // it.result goes through AesEncode.desEncrypt before JSON
                                        // parsing; a failure in either step throws into the catch.
                                        val data = JsonUtils.fromJsonT(AesEncode.desEncrypt(it.result), PaggingNoticeResponse::class.java) as PaggingNoticeResponse
                                        // setValue notifies active observers at once, so total
                                        // is set first for an observer that reads it.
                                        total = data.total
                                        noticeResponseList.value = data.records
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else if (response.code() == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    // the error body may also carry a 401 status
                                    val errorText = stream2String(it)
                                    // This is a plain substring check, so any error text
                                    // containing 401 anywhere takes this branch.
                                    if (errorText.contains("401")) {
                                        // Non-empty stored user_info means an expired session;
                                        // empty means the user never logged in.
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
                    // Host-resolution failures go to noNetworkMessage; every other exception goes
                    // to errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs after success, failure and exception alike, so the loading dialog is
                    // dismissed.
                    showDialog.value = false
                }
            }
        }
    }
}
