/*
 * Turns a Retrofit club-info response into view-model updates. A successful body fills
 * viewModel.clubInfoResponse or errorMessage. An HTTP 401, or an error body mentioning "401",
 * raises a login message. Any other error body is shown as it is. The function returns Unit
 * whenever it posted something and null otherwise.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.google.gson.Gson

import retrofit2.Response

inline fun ClubInfoResponseHandler(
    response: Response<*>, model: BaseViewModel,
    viewModel: CarCircleDetailViewModel
): Unit? {
    if (response.isSuccessful) {
        // A successful response with a null body skips both branches and falls through to return
        // null.
        val body = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // body.data is serialised back to JSON and parsed again as ClubResponse, which
                // turns its untyped contents into the typed bean.
                viewModel.clubInfoResponse.value =
                    Gson().fromJson(Gson().toJson(body.data), ClubResponse::class.java) as ClubResponse
            } else {
                viewModel.errorMessage.value = body.message.toString()
            }
            return Unit
        }
    } else {
        response.code()
        // When the status code itself is 401, the same fixed text goes to both
        // model.overtimeMessage and viewModel.errorMessage.
        if (401 == response.code()) {
            model.overtimeMessage.value =
                "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
            viewModel.errorMessage.value =
                "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
            return Unit
        }
        // Without an error body this block is skipped and the function returns null.
        response.errorBody()?.let {
            if (model.stream2String(it).contains("401")) {
                // a stored user means the session expired, otherwise the user never logged in
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", "")))
                {
                    model.overtimeMessage.value =
                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                    viewModel.errorMessage.value =
                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                }
                else
                {
                    viewModel.errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                }
            } else {
                viewModel.errorMessage.value = model.stream2String(it)
            }
            return Unit
        }
    }
    return null
}
