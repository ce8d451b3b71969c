/*
 * Turns a check-code Retrofit response into view model state: a success marker, error text, or the
 * session-expired message. For an HTTP success, the decoded body's success flag decides the
 * outcome. For an HTTP failure, the status code or the error body text decides it.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import okhttp3.ResponseBody
import retrofit2.Response

fun checkCodeResponseHandler(result: Response<*>, baseViewModel: BaseViewModel, viewModel: WxBindEmailViewModel) {
    if (result.isSuccessful) {
        // A null body leaves every value unchanged.
        val baseResponse = result.body() as BaseResponse?
        baseResponse?.let {
            if (it.success) {
                    // The decrypted result is not used; success is reported regardless
                    AesEncode.desEncrypt(it.result)
                    viewModel.bindingPhoneOrEmailSuccess.value = "YES"
            }else {
               viewModel.bindingPhoneOrEmailError.value = it.message.toString()
            }
        }
    } else {
        val responseCode = result.code()
        // Status 401 sets the expiry message on both view models.
        if ("$responseCode" == "401") {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.bindingPhoneOrEmailError.value = "登录过期或已在其它设备登录"

        } else {
            val errorBody: ResponseBody? = result.errorBody()
            errorBody?.let {
                val errorText = baseViewModel.stream2String(it)
                // For other statuses, error text containing "401" counts as expiry only when the
                // stored user_info is non-empty; otherwise a log-in prompt is set.
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.bindingPhoneOrEmailError.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.bindingPhoneOrEmailError.value = "请先登录"
                    }
                } else {
                    // Any other error text is passed on unchanged.
                    viewModel.bindingPhoneOrEmailError.value = errorText
                }
            }
        }
    }
}
