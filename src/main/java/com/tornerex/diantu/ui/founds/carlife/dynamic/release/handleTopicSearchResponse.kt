/*
 * Turns a Retrofit topic-search response into view-model state. A successful body becomes a paged
 * topic result whose total and records are stored on this view model. A failure can post a
 * login-expired message to the shared overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DynamicTopicPaggingResponse
import com.google.gson.Gson

import retrofit2.Response

suspend fun ReleaseDynamicViewModel.handleTopicSearchResponse(
    response: Response<*>,
    viewModel: BaseViewModel
) {
    if (response.isSuccessful) {
        (response.body() as BaseResponse?)?.let { baseResponse ->
            if (baseResponse.success) {
                // The generic data is written back to JSON and parsed again, so whatever object
                // Gson produced for it is rebuilt as a DynamicTopicPaggingResponse.
                val result: DynamicTopicPaggingResponse =
                    Gson().fromJson(Gson().toJson(baseResponse.data), DynamicTopicPaggingResponse::class.java) as DynamicTopicPaggingResponse
                this.total = result.total
                // Callers reach this function through topicSearchWork, which has already switched
                // to Dispatchers.Main.
                this.topicSearchList.value = result.records
            } else {
                baseResponse.message
            }
        }
    } else {
        val code = response.code()
        // An HTTP 401 posts the expiry message and returns without reading the error body.
        if (401 == code) {
            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            return
        }
        response.errorBody()?.let {
            // Any other error body containing "401" posts the same message, but only when a
            // non-empty user_info is stored.
            if (viewModel.stream2String(it).contains("401")) {
                // 登录过期
                val userStr = DataStoreUtils.readStringData("user_info", "")
                if (!TextUtils.isEmpty(userStr)) {
                    viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            } else {
                viewModel.stream2String(it)
            }
        }
    }
}
