/*
 * Turns a Retrofit SMS-send response into messages on both view models, returning Unit when it
 * handled the response or null when the body or error body is missing. A successful body shows
 * either "发送成功" or the server message. An HTTP 401, or an error body containing "401", sets the
 * session-expired text. In the error-body case, the login prompt is set instead when no user_info
 * is stored. Any other error body text is shown as is.
 */
package com.tornerex.diantu.ui.login.register

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

suspend fun handleSendSmsResponse(
    response: Response<*>,
    model: BaseViewModel,
    registerViewModel: RegisterViewModel
): Unit? {
    if (response.isSuccessful) {
        // 处理响应成功的情况
        (response.body() as BaseResponse?)?.apply {
            if (success) {
                // 解密响应数据
                AesEncode.desEncrypt(result)
                registerViewModel.successMessage.value = "发送成功"
            } else {
                registerViewModel.errorMessage.value = message.toString()
            }
            return Unit
        }
    } else {
        response.code()
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            registerViewModel.errorMessage.value = "登录过期或已在其它设备登录"
            return Unit
        }
        // 处理其他错误情况
        response.errorBody()?.let {
            val errorText = model.stream2String(it)
            if (errorText.contains("401")) {
                // An empty stored user_info string counts as not logged in, so only the login
                // prompt is set.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    registerViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    registerViewModel.errorMessage.value = "请先登录"
                }
            } else {
                registerViewModel.errorMessage.value = errorText
            }
            return Unit
        }
    }
    return null
}
