/*
 * Turns a Retrofit response for recommended attention entries into a list on the view model,
 * passing a successful result through AesEncode.desEncrypt and parsing it as a list. Failures set
 * only the expiry message, and only when the error body mentions 401 and user_info is stored.
 */
package com.tornerex.diantu.ui.personal.follow

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.AttentionResponse
import retrofit2.Response

class AttentionRecommendResponseHandler(
    private val retrofitResponse: Response<*>,
    private val baseModel: BaseViewModel,
    private val viewModel: FollowViewModel
) {

    fun handle() {

        if (retrofitResponse.isSuccessful) {
            // A null body, like a body with success false, leaves the recommended list unchanged.
            val baseResponse = retrofitResponse.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    val attentionResponses = JsonUtils.fromJsonList<AttentionResponse>(AesEncode.desEncrypt(baseResponse.result), AttentionResponse::class.java) as List<AttentionResponse>
                    viewModel.attentionRecommendList.value = attentionResponses
                } else {
                    baseResponse.message
                }
            }

        } else {
            retrofitResponse.errorBody()?.let { responseBody ->
                if (baseModel.stream2String(responseBody).contains("401")) {
                    // Without stored user_info, a 401 is dropped silently, whereas the page
                    // handler asks the user to log in.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    baseModel.stream2String(responseBody)
                }
            }
        }
    }
}
