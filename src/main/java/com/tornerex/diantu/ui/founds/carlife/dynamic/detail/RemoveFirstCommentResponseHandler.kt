/*
 * Reads the Retrofit response from removing a first comment. On success it publishes the request
 * id. Otherwise it sends server or HTTP errors to errorMessage, and for expired sessions also to
 * overtimeMessage. It returns Unit when it handled the response and null when there was nothing to
 * handle.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest
import retrofit2.Response

internal suspend fun DynamicDetailViewModel.handleRemoveFirstCommentResponse(
    response: Response<*>,
    model: BaseViewModel,
    request: IdRequest
): Any? {
    if (response.isSuccessful) {
        val result = response.body() as BaseResponse?
        return result?.let {
            if (result.success) {
                // The decrypted payload is not used; only the removed id is published.
                AesEncode.desEncrypt(result.result)
                removeFirstCommentResult.value = request.id
            } else {
                errorMessage.value = result.message.toString()
            }
            Unit
        }
    } else {
        response.code()
        // An HTTP 401 sets the same message on both overtimeMessage and errorMessage.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
            return Unit
        } else {
            response.errorBody()?.let {
                val string = model.stream2String(it)
                // Any error body that contains "401" counts as an auth failure. Whether stored
                // user_info is present decides between the expired-session message and the log-in
                // prompt.
                if (string.contains("401")) {
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    errorMessage.value = string
                }
                return Unit
            }
        }
        // Reached only for a failed response that has no error body.
        return null
    }
}
