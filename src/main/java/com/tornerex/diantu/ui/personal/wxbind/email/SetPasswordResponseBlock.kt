/*
 * Turns the set-password HTTP response into view-model state on the main thread. On success it
 * decrypts the body's result and publishes it through setPWDSuccess. A failed body posts its
 * message. A 401 status, or an error body containing "401", is handled like SendSmsResponseBlock:
 * with non-empty stored user_info it is session expiry, otherwise the user is told to log in.
 * Other error text goes straight to errorMessage.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

/**
 * 设置密码
 */
class SetPasswordResponseBlock(
    private val response: Response<BaseResponse>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel) {

    operator fun invoke() {
        if (response.isSuccessful) {
            // A null body on a successful status leaves every value unchanged.
            response.body()?.let {
                if (it.success) {
                    val data = AesEncode.desEncrypt(it.result)
                    // setPWDSuccess is the only success signal here; successMessage is never set.
                    viewModel.setPWDSuccess.value = data
                } else {
                    viewModel.errorMessage.value = "${it.message}"
                }
            }
        } else {
            // Both values are set so the base view model and this screen each learn of the expiry.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    // The error body text is matched as a substring, so any body containing "401"
                    // counts, regardless of the HTTP status.
                    if (baseViewModel.stream2String(it).contains("401")) {
                        val data = DataStoreUtils.readStringData("user_info", "")
                        // Non-empty user_info means a login existed that has now expired; empty
                        // means the user never logged in.
                        if (!TextUtils.isEmpty(data)) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        }else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        viewModel.errorMessage.value = baseViewModel.stream2String(it)
                    }
                }
            }
        }
    }
}
