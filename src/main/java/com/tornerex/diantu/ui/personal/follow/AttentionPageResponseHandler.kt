/*
 * Turns a Retrofit response for the attention page into view-model updates. A successful body's
 * result is passed through AesEncode.desEncrypt, parsed into a paging object and published, while
 * failures become error or expiry messages. It must run on the main thread, because it sets the
 * view-model values directly.
 */
package com.tornerex.diantu.ui.personal.follow

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.AttentionPaggingResponse
import retrofit2.Response

class AttentionPageResponseHandler(
    private val retrofitResponse: Response<*>,
    private val baseModel: BaseViewModel,
    private val viewModel: FollowViewModel
) {

    fun handle() {

        if (retrofitResponse.isSuccessful) {
            // A successful response with a null body updates nothing.
            val baseResponse = retrofitResponse.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    val attentionPaggingResponse =
                        JsonUtils.fromJson(AesEncode.desEncrypt(baseResponse.result), AttentionPaggingResponse::class.java) as AttentionPaggingResponse
                    // total is stored even when records is null, so the count can change while the
                    // list keeps its previous value.
                    viewModel.total = attentionPaggingResponse.total
                    val attentionResponses = attentionPaggingResponse.records
                    if (attentionResponses != null) {
                        viewModel.attentionPageList.value = attentionResponses
                    }
                } else {
                    viewModel.errorMessage.value = baseResponse.message.toString()
                }
            }

        } else {
            // A 401 status sets both overtimeMessage on the base model and errorMessage, with the
            // same text.
            if (401 == retrofitResponse.code()) {
                baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                retrofitResponse.errorBody()?.let { responseBody ->
                    val errorText = baseModel.stream2String(responseBody)
                    // Any error body whose text contains "401" is treated as a login problem, and
                    // stored user_info decides between the expiry message and the login prompt.
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        viewModel.errorMessage.value = errorText
                    }
                }

            }
        }
    }
}
