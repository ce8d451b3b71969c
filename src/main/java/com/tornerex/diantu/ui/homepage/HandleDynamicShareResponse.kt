/*
 * Turns the share call's HTTP response into view-model state. A successful body flagged success is
 * posted to shareResponse. HTTP 401, or an error body containing "401", sets the login-expired
 * overtimeMessage. Other outcomes set nothing.
 */
package com.tornerex.diantu.ui.homepage

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import com.google.gson.GsonBuilder

import retrofit2.Response

fun HomePageViewModel.handleDynamicShareResponse(
    response: Response<BaseResponse>,
    model: BaseViewModel
) {
    if (response.isSuccessful) {
        response.body()?.run {
            if (success) {
                // Serializing data to JSON and parsing it again converts whatever Gson produced
                // for it into a DynamicShareResponse.
                val dynamicShareResponse =
                    GsonBuilder().create().fromJson(GsonBuilder().create().toJson(data), DynamicShareResponse::class.java)
                shareResponse.postValue(dynamicShareResponse as DynamicShareResponse)
            } else {
                message
            }
        }
    } else {
        response.code()
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                val errorText = model.stream2String(it)
                if (errorText.contains("401")) {
                    // For an error body mentioning 401, the message is set only when stored
                    // "user_info" data is non-empty.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    errorText
                }
            }
        }
    }
}
