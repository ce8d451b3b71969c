/*
 * Turns the send-email HTTP response into message values on the view models. A successful status
 * sets either a success message or the server's error message, depending on the body's success
 * flag. A failed status goes through token-expiry checks: a 401 status marks the session as
 * expired on the base model. Any other failed status falls back to the error body's text.
 */
package com.tornerex.diantu.ui.login.register

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/**
 * 发送邮件结果回调
 */
suspend fun RegisterViewModel.handleSendEmailResponse(
    registerResponse: Response<BaseResponse>,
    model: BaseViewModel,
    viewModel: RegisterViewModel
) {
    if (registerResponse.isSuccessful) {
        val baseResponse = registerResponse.body()
        // A null body skips this block, so no message is posted.
        baseResponse?.apply {
            if (success) {
                val decrypt: Any? = AesEncode.desEncrypt(result as String)
                viewModel.successMessage.value = "发送成功"
            } else {
                viewModel.errorMessage.value = message.toString()
            }
        }
    } else {
        registerResponse.code()
        when (registerResponse.code()) {
            401 -> {
                //token过期或在其他地方登录
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            }
            else -> {
                val error = registerResponse.errorBody()
                // A null error body leaves every message unchanged.
                error?.apply {
                    val errorText = model.stream2String(error)
                    // An error body that mentions 401 is treated like a 401 status only when
                    // stored user_info exists. With no saved data, the user is told to log in
                    // first instead.
                    if (errorText.contains("401")) {
                        val data = DataStoreUtils.readStringData(
                            "user_info",
                            ""
                        )
                        if (TextUtils.isEmpty(data)) {
                            viewModel.errorMessage.value = "请先登录"
                        } else {
                            model.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        viewModel.errorMessage.value = errorText
                    }
                }
            }
        }
    }
}
