/*
 * Fetches the admire list for a dynamic and publishes its records to observers through LiveData.
 * dynamicAdmireList starts a coroutine that runs the repository call on the IO dispatcher and then
 * hands the Retrofit response to handleAdmireResponse on the main thread. That handler either
 * converts a successful body into a list or, for a 401 status or an error body that mentions 401,
 * posts a login-expired message to overtimeMessage. Exceptions thrown by the call are caught, so
 * no failure reaches the LiveData.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import com.tornerex.diantu.data.bean.response.AdmireListPaggingResponse
import com.tornerex.diantu.data.bean.response.AdmireListResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class DynamicRewardViewModel : BaseViewModel() {

    private val mRepository by lazy {
        DynamicRewardRepository()
    }

    /**
     * Each successful response replaces the whole list, so it holds one page's records rather than
     * a growing list.
     */
    var dynamicAdmireList = MutableLiveData<List<AdmireListResponse>>()

    fun dynamicAdmireList(req: AdmireListRequestBody) {
        // With this fixed at false, neither the try block nor the finally block ever changes
        // showDialog.
        val isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    // The network call runs off the main thread, and its result is handed back to
                    // the main thread below.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.dynamicAdmireList(req)
                        // LiveData.value may only be set on the main thread, so handling switches
                        // back before any value is posted.
                        withContext(Dispatchers.Main) {
                            handleAdmireResponse(response)
                        }
                    }
                } catch (e: Throwable) {
                    val msg = if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        e.message
                    }
                } finally {
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }

    private fun handleAdmireResponse(it: Response<BaseResponse>) {
        if (it.isSuccessful) {
            val baseBody = it.body()
            baseBody?.let { body ->
                if (body.success) {
                    val data = body.data
                    val gson = Gson()
                    // The data field is serialized back to JSON and parsed as
                    // AdmireListPaggingResponse so that its records can be read.
                    val conversionToObject =
                        gson.fromJson(gson.toJson(data), AdmireListPaggingResponse::class.java) as AdmireListPaggingResponse
                    dynamicAdmireList.value = conversionToObject.records
                } else {
                    body.message
                }
            }
        } else {
            val code = it.code()
            // A 401 status posts the login-expired message and returns before the error body is
            // read.
            if (code == 401) {
                overtimeMessage.value = "登录过期或已在其它设备登录"
                return
            }
            val errorBody = it.errorBody()
            errorBody?.let { body ->
                // An error body mentioning 401 means the session is no longer valid
                if (stream2String(body).contains("401")) {
                    // The message is posted only when a non-empty user_info string is stored.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    stream2String(body)
                }
            }
        }
    }
}
