/*
 * Maps a send-SMS HTTP response onto the view model's message fields. A successful body reports
 * success or its own message, and a 401 status raises the session-expired notice. Other error
 * bodies are read as text and shown; a "401" inside that text counts as expired only when stored
 * user info exists.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

/**
 * 结果回调
 * */
suspend fun sendSmsResponse(
    response: Response<BaseResponse>,
    baseViewModel: BaseViewModel, viewModel: WxBindPhoneViewModel
) {
    if (response.isSuccessful) {
        val bean: BaseResponse? = response.body()
        // A successful response with a null body sets no message at all.
        if (bean != null) {
            if (bean.success) {
                AesEncode.desEncrypt(bean.result)
                viewModel.successMessage.value = "发送成功"
            } else {
                viewModel.errorMessage.value = bean.message.toString()
            }
        }
    } else {
        val responseCode = response.code()
        // A 401 status sets both the shared overtime notice and this screen's error message.
        if (401 == responseCode) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            // 获取错误信息
            if (response.errorBody() != null) {
                // The error body is read to a string once via stream2String; a null errorBody
                // leaves errorMessage unchanged.
                val errorStringT: String = response.errorBody()!!.run {
                    val bodyString = baseViewModel.stream2String(this)
                    val errorString =
                        if (bodyString.contains("401")) {
                            // Example: body text containing "401" with an empty user_info entry
                            // yields "请先登录" and no overtime notice.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                "登录过期或已在其它设备登录"
                            } else {
                                "请先登录"
                            }
                        } else {
                            this.let {
                                bodyString
                            }
                        }
                    errorString
                }
                viewModel.errorMessage.value = errorStringT
            }
        }
    }
}
