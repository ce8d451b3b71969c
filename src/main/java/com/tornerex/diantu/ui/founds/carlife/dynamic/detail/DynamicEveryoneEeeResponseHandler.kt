/*
 * Turns a dynamicEveryoneEee HTTP response into view-model state. If the body's success flag is
 * set, its result is passed through AesEncode.desEncrypt into dynamicEveryoneEeeResult. Every
 * other outcome sets errorMessage, and an expired session also sets baseViewModel.overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import okhttp3.ResponseBody

import retrofit2.Response

internal class DynamicEveryoneEeeResponseHandler(
    private val response: Response<BaseResponse>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel
) {
    fun run() {
        var responseBody: ResponseBody? = null
        if (response.isSuccessful) {
            response.body()?.apply {
                // An HTTP success can still carry success false, in which case the server message
                // is shown instead. A null body sets nothing.
                if (success) {
                    val decrypted = AesEncode.desEncrypt(result)
                    viewModel.dynamicEveryoneEeeResult.value = decrypted
                } else {
                    viewModel.errorMessage.value = message.toString()
                }
            }
        } else {
            response.code()
            // HTTP 401 puts the same fixed text in both the shared overtimeMessage and this view
            // model's errorMessage.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                responseBody = response.errorBody()
                // A null error body leaves every field unchanged.
                if (responseBody != null) {
                    val bodyText = baseViewModel.stream2String(responseBody)
                    // An error body of "401" means the session is no longer valid
                    if ("401" == bodyText) {
                        // A non-empty stored user_info means a user was logged in, so the
                        // expired-session path runs. Otherwise only the login prompt is shown.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else viewModel.errorMessage.value =
                        bodyText
                }
            }
        }
    }
}
