/*
 * Fetches the users who liked a dynamic and publishes them through LiveData. The request runs on
 * the IO dispatcher through DynamicLikedRepository, and the result is handled on Main. A
 * successful body whose success flag is true is decrypted, parsed as a paging response, and its
 * records are posted to dynamicGiveLikeList. Other outcomes set errorMessage or overtimeMessage
 * from BaseViewModel. Exceptions are caught by runCatching and are not passed to any LiveData.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import com.tornerex.diantu.data.bean.response.DynamicGiveLikePaggingResponse
import com.tornerex.diantu.data.bean.response.DynamicGiveLikeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicLikedViewModel: BaseViewModel() {
    private val mRepository: DynamicLikedRepository by lazy { DynamicLikedRepository() }
    /**
     * 点赞数据 LiveData
     */
    var dynamicGiveLikeList = MutableLiveData<List<DynamicGiveLikeResponse>>()

    /**
     * 点赞数据
     */
    fun dynamicGiveLikeList(req: GiveLikeListRequestBody) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                runCatching {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.dynamicGiveLikeList(req)
                        // the response is handled on the main thread, failures fall through to onFailure
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                // A null body on a successful status is ignored without any
                                // message.
                                response.body()?.let {
                                    if (it.success){
                                        // The result field is AES-decrypted before JSON parsing,
                                        // and a parse failure throws into onFailure, which leaves
                                        // the LiveData unchanged.
                                        val data = JsonUtils.fromJsonT(AesEncode.desEncrypt(it.result), DynamicGiveLikePaggingResponse::class.java) as DynamicGiveLikePaggingResponse
                                        // Each call replaces the whole list with this page's
                                        // records, so pages are not merged here.
                                        dynamicGiveLikeList.value=data.records
                                    }else{
                                        errorMessage.value = it.message
                                    }
                                }
                            } else {
                                response.code()
                                // HTTP 401 is treated as an invalid session, so the overtime
                                // message is shown whether or not user info is stored.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    //errorResponse
                                    response.errorBody()?.let {
                                        // For other status codes, an error body containing "401"
                                        // counts as an expired session only when user_info in
                                        // DataStore is non-empty, so logged-out users see nothing.
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty((DataStoreUtils.readStringData("user_info", "")))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                            }
                                        }else{
                                            stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure {
                    if (it.message.toString().contains("Unable to resolve host")) {
                        it.message
                    } else {
                        it.message
                    }
                }
            }
        }
    }
}
