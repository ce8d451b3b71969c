/*
 * Maps the password-check Retrofit response onto LiveData on the main thread. On success it
 * publishes the decrypted result to pwdCheckSuccess. Server-reported failures and HTTP errors go
 * to pwdCheckError, and session expiry also sets overtimeMessage on the shared BaseViewModel. The
 * error branching matches the bind-lookup handler.
 */
package com.tornerex.diantu.ui.login.findpwd

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

class PwdCheckResponseHandler(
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
                    // The decrypted value is published only if it is a String; otherwise
                    // pwdCheckSuccess receives null. The cast lets this class write to
                    // pwdCheckSuccess as a MutableLiveData.
                    AesEncode.desEncrypt(this.result).let { body ->
                        (viewModel.pwdCheckSuccess as MutableLiveData<String?>).value = body as? String
                    }
                } else {
                    "${this.message}".let {
                        viewModel.pwdCheckError.value = it
                    }
                }
            }
        } else {
            response.code()
            //401过期就是过期
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.pwdCheckError.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // Any error body containing "401" lands here, for example a payload code of
                    // 401 under HTTP 500. Saved user_info picks the expiry message; without it,
                    // the login prompt is shown.
                    if (errorText.contains("401")) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.pwdCheckError.value = "登录过期或已在其它设备登录"
                            // The early return stops the login prompt from replacing the expiry
                            // message.
                            return
                        }
                        viewModel.pwdCheckError.value = "请先登录"
                    } else {
                        // All other errors show the raw error body text.
                        errorText.let { body ->
                            viewModel.pwdCheckError.value = body
                        }
                    }
                }
            }
        }
    }
}
