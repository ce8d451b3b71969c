/*
 * Turns a register-check HTTP response into LiveData updates. A successful response whose success
 * is set publishes the decrypted result on isRegisterTrue; otherwise a message goes to
 * isRegisterFalse, and session-expiry cases also set overtimeMessage.
 */
package com.tornerex.diantu.ui.login.register

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/**
 * The body is cast unchecked to BaseResponse. A null body skips all handling.
 */
@Suppress("UNCHECKED_CAST")
suspend fun RegisterViewModel.isRegisterHandleResponse(response: Response<*>, baseViewModel: BaseViewModel, registerViewModel: RegisterViewModel) =
    if (response.isSuccessful) {
        (response.body() as BaseResponse?)?.apply {
            // result is decrypted with AesEncode; if the output is not a String, the safe cast
            // makes isRegisterTrue receive null.
            if (success)
                (registerViewModel.isRegisterTrue as MutableLiveData<String?>).value = AesEncode.desEncrypt(result) as? String
            else registerViewModel.isRegisterFalse.value = message.toString()
        }
    } else {
        (response.code())
        // An HTTP 401 is treated as a lost session and the same text goes to both LiveData.
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            registerViewModel.isRegisterFalse.value = "登录过期或已在其它设备登录"
        } else
            response.errorBody()?.apply {
                // An error body mentioning 401 means the session is no longer valid
                val bodyText = baseViewModel.stream2String(this)
                if (bodyText.contains("401")) {
                    // Stored user_info separates an expired session from no stored user; with none
                    // stored only isRegisterFalse is set and overtimeMessage is left unchanged.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        registerViewModel.isRegisterFalse.value = "登录过期或已在其它设备登录"
                    } else {

                        registerViewModel.isRegisterFalse.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown as is, e.g. a 500 whose body lacks 401
                    // surfaces its raw text.
                    registerViewModel.isRegisterFalse.value = bodyText
                }
            }
    }
