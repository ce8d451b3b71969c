/*
 * Turns the check-code reply into view-model values. A reply whose body has success true posts
 * "YES" to bindingPhoneOrEmailSuccess, and failing replies post a message to
 * bindingPhoneOrEmailError. Login problems also set overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/**
 * 处理校验验证码请求的结果
 */
fun checkCodeResponse(
    viewModel: BaseViewModel,
    wxViewModel: WxBindPhoneViewModel,
    response: Response<BaseResponse>,
) {
    if (response.isSuccessful) {
        val body = response.body()
        // A successful HTTP status with a null body sets nothing.
        body?.let {
            if (it.success) {
                val desEncrypt = AesEncode.desEncrypt(it.result)
                wxViewModel.bindingPhoneOrEmailSuccess.value = "YES"
            } else {
                wxViewModel.bindingPhoneOrEmailError.value = it.message.toString()
            }
        }
    } else {
        response.code()
        // HTTP 401 means an expired login or a login on another device, and it is reported to both
        // overtimeMessage and the error value.
        if (401 == response.code()) {
            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            wxViewModel.bindingPhoneOrEmailError.value = "登录过期或已在其它设备登录"
        } else {
            val errorBody = response.errorBody()
            errorBody?.let {
                val errorText = viewModel.stream2String(it)
                // For other statuses the error text is searched for "401". If stored user_info is
                // non-empty, the session is reported as expired; otherwise the user is asked to
                // log in first.
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        wxViewModel.bindingPhoneOrEmailError.value = "登录过期或已在其它设备登录"
                    } else {
                        wxViewModel.bindingPhoneOrEmailError.value = "请先登录"
                    }
                } else {
                    // Any other error text is passed on as it is.
                    wxViewModel.bindingPhoneOrEmailError.value = errorText
                }
            }
        }
    }
}
