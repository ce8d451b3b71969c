/*
 * Reads the email code response and reports the outcome only through message fields on the two
 * view models. A successful body yields the success text or the server's own message, depending on
 * its success flag. Failed calls are split three ways: an HTTP 401, an error body that mentions
 * 401, and any other error body text.
 */
package com.tornerex.diantu.ui.personal.bind

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

suspend fun sendEmailMsgResponse(
    response: Response<BaseResponse>,
    baseViewModel: BaseViewModel,
    model: BindViewModel
) {
    if (response.isSuccessful) {
        val result = response.body()
        // A null body sets no message at all.
        if (result != null) {
            if (result.success) {
                AesEncode.desEncrypt(result.result)
                model.successMessage.value = "发送成功"
            } else {
                model.errorMessage.value = result.message.toString()
            }
        }
    } else {
        response.code()
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            model.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            // With no error body, nothing is reported.
            response.errorBody()?.let {
                val errorText = baseViewModel.stream2String(it)
                // An error body mentioning 401 is treated as an expired session
                if (errorText.contains("401")) {
                    // Non-empty stored user info means a session existed, so the expired-session
                    // text is shown; without it the user is asked to log in.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        model.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        model.errorMessage.value = "请先登录"
                    }
                } else {
                    model.errorMessage.value = errorText
                }
            }
        }
    }
}
