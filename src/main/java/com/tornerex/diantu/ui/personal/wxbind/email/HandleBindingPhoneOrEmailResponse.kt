/*
 * Turns a bind response into LiveData updates. A successful body posts the bound password, and a
 * failed body posts its message. HTTP errors become a login-expired notice, a log-in prompt or the
 * raw error text. It sets LiveData values directly, so it must run on the main thread;
 * requestBindingPhoneOrEmail switches there before calling it.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.BindingPwdResponse
import com.google.gson.Gson
import retrofit2.Response

internal fun handleBindingPhoneOrEmailResponse(
    response: Response<BaseResponse>,
    model: BaseViewModel,
    viewModel: WxBindEmailViewModel
) {
    if (response.isSuccessful) {
        // A successful status with a null body posts nothing, so no observer is notified.
        response.body()?.let { baseResponse ->
            if (baseResponse.success) {
                // 将返回数据转换为绑定结果
                val successData = Gson().fromJson(
                    Gson().toJson(baseResponse.data),
                    BindingPwdResponse::class.java
                ) as BindingPwdResponse
                // bindingPwd is read after data was serialised back to JSON and parsed as
                // BindingPwdResponse.
                viewModel.bindingPhoneOrEmailSuccess.value = successData.bindingPwd
            } else {
                viewModel.bindingPhoneOrEmailError.value = baseResponse.message.toString()
            }
        }
    } else {
        // HTTP 401 posts the same login-expired text to both the shared overtimeMessage and the
        // bind error.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.bindingPhoneOrEmailError.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                //401错误 login over time
                val errorText = model.stream2String(it)
                // For other codes, "401" anywhere in the error body text is treated as a login
                // problem; a null error body posts nothing.
                if (errorText.contains("401")) {
                    // Non-empty stored user_info means someone was logged in, so the session is
                    // reported as expired; otherwise the user is asked to log in first.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.bindingPhoneOrEmailError.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.bindingPhoneOrEmailError.value = "请先登录"
                    }
                } else {
                    // Any other error body text is posted unchanged.
                    viewModel.bindingPhoneOrEmailError.value = errorText
                }
            }
        }
    }
}
