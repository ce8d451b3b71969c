/*
 * Turns a phone password-reset HTTP response into updates on loginSuccess, errorMessage and the
 * shared model's overtimeMessage. A successful body either publishes its decrypted result or its
 * message. A 401 status, or an error body mentioning 401, is treated as an expired session.
 */
package com.tornerex.diantu.ui.login.findpwd

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

fun FindPasswordViewModel.findPwdByPhoneResponse(model: BaseViewModel, response: Response<BaseResponse>) {
    if (response.isSuccessful) {
        response.body()?.run {
            // The HTTP call can succeed while the body's success flag reports a failure.
            if (success) {
                // The result is decrypted before it is published.
                loginSuccess.value = AesEncode.desEncrypt(result)
            } else {
                errorMessage.value = message.toString()
            }
        }
    } else {
        response.code()
        // A 401 status sets both overtimeMessage and errorMessage to the same text.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.run {
                // The server may also report an expired session inside the error body
                val errorText = model.stream2String(this)
                if (errorText.contains("401")) {
                    // Stored user_info tells an expired session apart from a user who never logged
                    // in, who gets a different message.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown as its raw text.
                    errorMessage.value = errorText
                }
            }
        }
    }
}
