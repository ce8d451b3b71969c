/*
 * Turns the Retrofit response of the SMS send into messages on the two view models. A success
 * status with a set success flag posts the success text, and a cleared flag posts the server's
 * message. Failed statuses send login expiry to both models and any other error text to
 * errorMessage.
 */
package com.tornerex.diantu.ui.personal.bind

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

internal fun sendSmsHandleResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: BindViewModel,
) {
    if (response.isSuccessful) {
        // The cast assumes the body is a BaseResponse; a null body sets no message at all.
        val baseResponse: BaseResponse? = response.body() as BaseResponse?
        if (baseResponse != null) {
            // 判断请求是否成功
            if (baseResponse.success) {
                if (AesEncode.desEncrypt(baseResponse.result) is String) {
                    //result is String
                } else {
                    //result is class
                }
                viewModel.successMessage.value = "发送成功"

            } else {//200 success false
                viewModel.errorMessage.value = baseResponse.message.toString()
            }
        }
    } else {
        response.code()

        // A 401 status means the session expired, so both the shared overtimeMessage and this
        // screen's errorMessage are set.
        if ("401" == response.code().toString()) {//登录过期或已在其它设备登录
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {

            val error = response.errorBody()
            // On a non-401 failure with a null error body, no message is set.
            if (error != null) {
                val errorText = model.stream2String(error)
                if (errorText.contains("401")) {
                    // When the error text mentions 401, stored user_info picks the message:
                    // non-empty means the user had logged in, and empty asks them to log in first.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {//登陆过
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"

                    } else {//未登陆
                        viewModel.errorMessage.value = "请先登录"

                    }

                } else {
                    viewModel.errorMessage.value = errorText
                }
            }
        }
    }
}
