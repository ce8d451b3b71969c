/*
 * Turns the send-email response into view-model messages: success sets successMessage, a rejected
 * body or error body sets errorMessage, and login expiry also sets model.overtimeMessage. Expiry
 * is detected from a 401 status code or from error-body text.
 */
package com.tornerex.diantu.ui.login.findpwd

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

fun FindPasswordViewModel.sendEmailMsgResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: FindPasswordViewModel
) {
    if (response.isSuccessful) {
        // With a null body, the function returns without setting any message.
        val baseApi = response.body() as BaseResponse? ?: return
        if (baseApi.success == true) {
            // The decrypted result is not used
            AesEncode.desEncrypt(baseApi.result)
            viewModel.successMessage.value = "发送成功"
        } else {
            viewModel.errorMessage.value = baseApi.message.toString()
        }
    } else {
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            // If there is no error body, no message is set.
            response.errorBody()?.apply {
                //登录过期，密码被修改 或者已经登录，在其它设备登录
                val errorText = model.stream2String(this)
                // Any error text containing "401" counts as expiry only when stored user_info is
                // non-empty; otherwise the user is told to log in first.
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    viewModel.errorMessage.value = errorText
                }
            }
        }

    }
}
