/*
 * Maps the bind-lookup Retrofit response onto LiveData on the main thread. A body whose success is
 * true sets phoneOrEmailIsBindTrue. A body whose success is false, and every error that falls
 * through to the messages below, sets phoneOrEmailIsBindFalse. Session expiry also sets
 * overtimeMessage on the shared BaseViewModel.
 */
package com.tornerex.diantu.ui.login.findpwd

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

class PhoneOrEmailIsBindResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: FindPasswordViewModel,
) {
    @Suppress("UNCHECKED_CAST")
    fun run() {
        if (response.isSuccessful) {
            // A 2xx response with a null body posts nothing.
            val bodyResponse = response.body() as BaseResponse?
            bodyResponse?.apply {
                if (this.success) {
                    AesEncode.desEncrypt(this.result)
                    viewModel.phoneOrEmailIsBindTrue.value = "已注册"
                } else {
                    "${this.message}".let {
                        viewModel.phoneOrEmailIsBindFalse.value = it
                    }
                }
            }
        } else {
            response.code()
            //401过期就是过期
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // Any error body containing "401" takes this branch, for example a payload
                    // code of 401 under HTTP 500. Stored user_info decides between the expiry
                    // message and the login prompt.
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
                            // The early return keeps the login prompt below from overwriting the
                            // expiry message.
                            return
                        }
                        viewModel.phoneOrEmailIsBindFalse.value = "请先登录"
                    } else {
                        // Non-401 errors show the raw error body text.
                        errorText.let { body ->
                            viewModel.phoneOrEmailIsBindFalse.value = body
                        }
                    }
                }
            }
        }
    }
}
