package com.tornerex.diantu.ui.message

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import java.net.HttpURLConnection

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Gives an official-message read response the same handling as handleMessageReadResponse, with the
 * same branches, texts and LiveData targets.
 */
fun MessageViewModel.handleOfficialMessageReadResponse(
    response: Response<*>,
    model: BaseViewModel
) {
    if (response.isSuccessful) {
        // A successful response without a body leaves every message value unchanged.
        if (response.body() != null) {
            // The unchecked cast throws for any body type other than BaseResponse.
            val baseResponse: BaseResponse = response.body() as BaseResponse
            if (baseResponse.success) {
                if (AesEncode.desEncrypt(baseResponse.result) is String) {}
                successMessage.value = "标记未读成功"
            } else {
                errorMessage.value = baseResponse.message.toString()
            }
        }
    } else {
        // A 401 status code sets both expiry messages and skips reading the error body.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
            return
        }
        val errorBody: ResponseBody? = response.errorBody()
        errorBody?.let {
            val errorText = model.stream2String(it)
            // A plain substring check, so "401" anywhere in the error text triggers the login
            // branch. Empty stored user_info means "please log in" rather than session expiry.
            if (errorText.contains("401")) {
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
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
