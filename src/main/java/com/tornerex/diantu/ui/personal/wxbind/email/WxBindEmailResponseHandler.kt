/*
 * Turns a Retrofit response from the bind-email request into user-facing messages on the view
 * model. A successful HTTP reply is read as a BaseResponse whose success flag picks between the
 * fixed success text and the server's message. A failed reply is split first on status 401, which
 * sets both the overtime and error messages, and otherwise on the text of its error body.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

class WxBindEmailResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel
) {
    suspend operator fun invoke() {
        if (response.isSuccessful) {
            // A null body skips every message update, so the UI gets neither success nor error
            // text.
            val baseResponse = response.body() as BaseResponse?
            baseResponse?.apply {
                if (baseResponse.success) {
                    if (AesEncode.desEncrypt(baseResponse.result) is String) {
                        viewModel.successMessage.value = "绑定成功"
                    } else {
                        viewModel.successMessage.value = "绑定成功"
                    }
                } else {
                    viewModel.errorMessage.value = baseResponse.message.toString()
                }
            }
        } else {
            response.code()
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                val responseBody = response.errorBody()
                responseBody?.apply {
                    val bodyText = baseViewModel.stream2String(responseBody)
                    // Any occurrence of "401" in the body text counts; it is treated as an expired
                    // login only when stored user_info is non-empty, otherwise the user is asked
                    // to log in.
                    if (bodyText.contains("401")) {
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        // Any other failure shows the raw error body text as the error message.
                        viewModel.errorMessage.value = bodyText
                    }
                }
            }
        }
    }
}
