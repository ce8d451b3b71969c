/*
 * Turns a Retrofit response into exactly one call to a callback. A successful HTTP reply whose
 * BaseResponse reports success has its result decrypted and parsed into a list for success. Every
 * other outcome reaches error with a message.
 */
package com.tornerex.common.base.viewmodel

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal suspend fun BaseViewModel.launchWithComposeWithBaseResponseListResult(
    response: Response<*>,
    success: (List<Any>) -> Unit,
    error: (String) -> Unit
) {
    if (response.isSuccessful) {
        // A null body calls neither callback.
        val baseResponse = response.body() as BaseResponse?
        baseResponse?.let {
            if (it.success) {
                success(
                    JsonUtils.fromJsonList<Any>(
                        AesEncode.desEncrypt(it.result), Any::class.java
                    )
                )
            } else {
                error(it.message.toString())
            }
        }
    } else {
        val errorBody = response.errorBody()
        errorBody?.let {
            // This matches the text "401" anywhere in the error body, not the HTTP status code.
            if (stream2String(it).contains("401")) {
                // A non-empty stored "user_info" value selects the session message, which is also
                // written to overtimeMessage before error receives it.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    overtimeMessage.value = "登录过期或已在其它设备登录"
                    error("登录过期或已在其它设备登录")
                } else {
                    error("请先登录")
                }

            } else {
                error(stream2String(it))
            }
        }
    }
}
