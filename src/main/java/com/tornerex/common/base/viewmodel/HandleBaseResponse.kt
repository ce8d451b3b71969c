/*
 * Turns a Retrofit reply into at most one callback. On HTTP success with a BaseResponse whose
 * success flag is set, the result is decrypted with AesEncode, parsed from JSON and passed to
 * onSuccess. Other outcomes send a message to onError, and login-expiry cases also set the model's
 * overtimeMessage. A successful reply with a null body, or a failed one with no error body and no
 * 401 status, triggers no callback.
 */
package com.tornerex.common.base.viewmodel

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * Unwrap [BaseResponse] payloads and pass the decrypted result or an error message to the callbacks.
 */
internal fun handleBaseResponse(
    response: Response<*>,
    model: BaseViewModel,
    onError: (String) -> Unit,
    onSuccess: (Any?) -> Unit
) {
    if (response.isSuccessful) {
        (response.body() as BaseResponse?)?.let {
            if (it.success) {
                val decryptData = AesEncode.desEncrypt(it.result)
                val data = JsonUtils.fromJson(decryptData, Any::class.java)
                onSuccess.invoke(data)
            } else {
                onError.invoke(it.message.toString())
            }
        }
    } else {
        response.code()
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            onError.invoke("登录过期或已在其它设备登录")
            // Returning here keeps a 401 status from also reaching the error-body checks below.
            return
        }
        val errorBody = response.errorBody()
        if (errorBody != null) {
            // This catches a "401" in the body text when the HTTP status itself was not 401.
            if (model.stream2String(errorBody).contains("401")) {
                val userVo = DataStoreUtils.readStringData("user_info", "")
                // Without a stored non-blank user_info, the user is asked to log in rather than
                // told the session expired.
                if (!TextUtils.isEmpty(userVo)) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    onError.invoke("登录过期或已在其它设备登录")
                } else {
                    onError.invoke("请先登录")
                }
            } else {
                onError.invoke(model.stream2String(errorBody))
            }
        }
    }
}
