/*
 * Turns a follow or unfollow response into view model state. A successful body publishes the
 * position to attentionPosition, a failed body publishes its message, and HTTP errors become login
 * or error messages.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun ScrawlDetailViewModel.handleAttentionResponse(response: Response<*>, position:Int) {
    if (response.isSuccessful) {
        val body = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // 解密数据
                val isString = (AesEncode.desEncrypt(body.result) is String)
                attentionPosition.value = position
            } else {
                errorMessage.value = body.message.toString()
            }
        }
    } else {
        response.code()
        // An HTTP 401 sets both overtimeMessage and errorMessage, then returns before the error
        // body is read.
        if (401 == response.code()) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = ("登录过期或已在其它设备登录")
            return
        }
        // 错误回调
        val errorBody = response.errorBody()
        errorBody?.let {
            val errorText = stream2String(it)
            // 授权码失效,需要重新登录
            if (errorText.contains("401")) {
                // When the error body contains 401, the stored user_info decides the message. If
                // it is non-empty, the session has expired; if it is empty, the user is asked to
                // log in.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    overtimeMessage.value = ("登录过期或已在其它设备登录")
                    errorMessage.value = ("登录过期或已在其它设备登录")
                } else {
                    errorMessage.value = "请先登录"
                }
            } else {
                errorMessage.value = errorText
            }
        }
    }
}
