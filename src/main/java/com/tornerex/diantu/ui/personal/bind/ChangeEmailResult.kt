/*
 * Applies the same classification as handleBindPhoneResult to a Retrofit response and must
 * likewise run on the main thread. A successful BaseResponse sets the same fixed success text or
 * the server's message. Failures become the login-expired text (HTTP 401, or "401" in the error
 * body with a non-empty user_info), the please-log-in text, or the raw error body.
 */
package com.tornerex.diantu.ui.personal.bind

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import java.net.HttpURLConnection
import retrofit2.Response

fun BindViewModel.handleChangeEmailResult(baseModel: BaseViewModel, response: Response<*>) {
    if (response.isSuccessful) {
        // If the successful response has a null body, no message of either kind is set.
        val bindResponse: BaseResponse? = response.body() as BaseResponse?
        bindResponse?.let {
            if (it.success) {
                val value = AesEncode.desEncrypt(it.result)
                val isRegister = value is String
                successMessage.value = "绑定成功"
            } else {
                errorMessage.value = it.message.toString()
            }
            return
        }
    } else {
        response.code()
        // On a 401 status code both overtimeMessage and errorMessage receive the same text.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                // an expired login may also be reported inside the error body
                val body = baseModel.stream2String(it)
                if (body.contains("401")) {
                    // The user_info value is only checked for emptiness here and decides between
                    // the two texts.
                    val token = DataStoreUtils.readStringData("user_info", "")
                    if (!TextUtils.isEmpty(token)) {
                        baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    val message = body
                    errorMessage.value = message
                }
            }
        }
    }
}
