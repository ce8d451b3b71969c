/*
 * Turns the Retrofit response from the SMS request into view model messages. A successful HTTP
 * reply is read as BaseResponse, and its success flag chooses between a fixed success text and the
 * server message. A failed reply is sorted into a 401 status, a "401" inside the error body, or
 * any other error body text.
 */
package com.tornerex.diantu.ui.login.findpwd

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

internal class FindPasswordViewModelSendSmsResult(
    private val response: Response<*>,
    private val baseModel: BaseViewModel,
    private val viewModel: FindPasswordViewModel
) {
    fun run() {
        if (response.isSuccessful) {
            // A null body after a successful status sets no message.
            val jsonObject = response.body() as BaseResponse?
            jsonObject?.let {
                if (it.success) {
                    AesEncode.desEncrypt(it.result)
                    viewModel.successMessage.value = "发送成功"
                } else {
                    val msg = it.message.toString()
                    viewModel.errorMessage.value = msg
                }
            }
        } else {
            // Both overtimeMessage and errorMessage get the same text, so observers of either
            // react.
            if (401 == response.code()) {
                val msg = "登录过期或已在其它设备登录"
                baseModel.overtimeMessage.value = msg
                viewModel.errorMessage.value = msg
            } else {
                // With no error body, every message stays unchanged.
                response.errorBody()?.let {
                    val body = baseModel.stream2String(it)
                    if (body.contains("401")) {
                        // A non-empty stored user_info means a session existed, so it is reported
                        // as expired; otherwise the user is asked to log in.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            val msg = "登录过期或已在其它设备登录"
                            baseModel.overtimeMessage.value = msg
                            viewModel.errorMessage.value = msg
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        val msg = body
                        viewModel.errorMessage.value = msg
                    }
                }
            }
        }
    }
}
