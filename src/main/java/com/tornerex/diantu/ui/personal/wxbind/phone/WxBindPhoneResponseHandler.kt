/*
 * Turns a Retrofit bind-phone response into view-model messages on the main thread. An HTTP
 * success with a success flag posts a fixed success text. A false flag posts the server message,
 * and a null body posts nothing. HTTP 401 posts the expired-login text to both overtimeMessage and
 * errorMessage. Other failures read the error body.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

class WxBindPhoneResponseHandler(
    private val response: Response<*>,
    private val baseModel: BaseViewModel,
    private val viewModel: WxBindPhoneViewModel,
) {

    fun handle() {
        val responseCode: Int
        if (response.isSuccessful) {
            // If the body is not a BaseResponse, this cast throws. WxBindPhoneIoLauncher catches
            // that and shows it as an error message.
            val baseResponse = response.body() as BaseResponse?
            if (baseResponse != null) {
                if (baseResponse.success) {
                    val data = AesEncode.desEncrypt(baseResponse.result)
                    if (data is String) {
                    }
                    viewModel.successMessage.value = "绑定成功"
                } else {
                    viewModel.errorMessage.value = baseResponse.message.toString()
                }
            }
        } else {
            responseCode = response.code()
            if (END_LINE == response.code()) {
                baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                val responseBody = response.errorBody()
                responseBody?.let {
                    // The error body may still carry an expired-login marker
                    val errorText = baseModel.stream2String(it).toString()
                    // This is a substring match, so text such as "code 14010" also counts as 401.
                    if (errorText.contains("401")) {
                        // A stored, non-empty user_info means a session existed, so the error
                        // reads as expired rather than as a prompt to log in.
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            baseModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        val error = errorText
                        viewModel.errorMessage.value = error
                    }
                }
            }
        }
    }

    companion object {
        /**
         * HTTP Unauthorized status, compared directly against response.code().
         */
        private const val END_LINE = 401
    }
}
