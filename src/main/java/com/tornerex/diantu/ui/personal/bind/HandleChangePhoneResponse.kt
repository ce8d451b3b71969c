/*
 * Handles the phone-change response with the same branches as the email handler. Success yields
 * successMessage, a failed body yields its message, and HTTP errors map to the session-expired
 * text, the login-required text or the error body.
 */
package com.tornerex.diantu.ui.personal.bind

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun BindViewModel.handleChangePhoneResponse(response: Response<*>) {
    if (response.isSuccessful) {
        // If the body is null after a successful status, no value is set.
        val resp = response.body() as BaseResponse?
        if (resp != null) {
            if (resp.success) {
                AesEncode.desEncrypt(resp.result)
                successMessage.value = "绑定成功"
            } else {
                errorMessage.value = resp.message.toString()
            }
        }
    } else {
        val code = response.code()
        // A 401 status goes straight to the session-expired text on both message fields and skips
        // reading the error body.
        if (401 == response.code()) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
            return
        }
        response.errorBody()?.let { errorBody ->
            run {
                val errorText = stream2String(errorBody)
                // An error body mentioning 401 means the session is no longer valid
                if (errorText.contains("401")) {
                    // Empty user_info means the user never logged in, so it asks for login rather
                    // than reporting an expired session.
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
