/*
 * Maps the registration Retrofit response onto successMessage or errorMessage. It uses the same
 * branching as the password check: first the HTTP status, then the body's success flag, and on
 * errors the status code, the error text and the stored user_info. When a session has expired,
 * overtimeMessage on the shared model is also set.
 */
package com.tornerex.diantu.ui.login.register

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun RegisterViewModel.handleRegisterResponse(
    response: Response<*>,
    model: BaseViewModel
) {
    // A null body, or a failed response without an error body, publishes nothing.
    if (response.isSuccessful) {
        (response.body() as BaseResponse?)?.apply {
            if (success) {
                // The result field goes through AesEncode.desEncrypt before it reaches
                // successMessage.
                successMessage.value = AesEncode.desEncrypt(result)
            } else {
                errorMessage.value = message.toString()
            }
        }
    } else {
        // On a 401 status the same expiry text goes to both targets: overtimeMessage for shared
        // handling and errorMessage for this screen.
        if (401 == response.code()) {//登录过期
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.apply {
                // 错误内容里带 401 时按登录过期处理
                val errorText = model.stream2String(this)
                if (errorText.contains("401")) {
                    // For example, an error text "code 401" with an empty user_info produces the
                    // log-in-first message and leaves overtimeMessage unset.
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
}

// 注册结果回调
fun BaseViewModel.handleRegisterResponse(
    registerResponse: Response<BaseResponse>,
    model: BaseViewModel,
    viewModel: RegisterViewModel
) {
}
