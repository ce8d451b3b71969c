/*
 * Maps the Retrofit response to UI state: a body flagged success is decrypted into
 * dynamicEveryoneEeeResult, and failures become errorMessage text, plus overtimeMessage when the
 * session has expired.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

internal fun CarCircleDetailViewModel.handleDynamicEveryoneEeeResponse(response: Response<*>, model: BaseViewModel, viewModel: CarCircleDetailViewModel) {
    if (response.isSuccessful) {
        // A null body sets nothing, so observers get neither a result nor an error.
        val eeeResponse = response.body() as BaseResponse?
        if (eeeResponse != null) {
            if (eeeResponse.success) {
                (viewModel.dynamicEveryoneEeeResult as MutableLiveData<String?>).value =
                    AesEncode.desEncrypt(eeeResponse.result)
            } else {
                viewModel.errorMessage.value =
                    eeeResponse.message.toString()
            }
        }
    } else {
        val responseCode = response.code()
        // Status 401 means the login expired or is in use on another device, and both values get
        // the same text.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                val errorText = model.stream2String(it)
                // Other statuses whose body contains "401" check for a stored user_info value: if
                // one is present the session has expired, and if none is present the user never
                // logged in.
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown as its raw text, and a null error body sets
                    // nothing.
                    viewModel.errorMessage.value =
                        errorText
                }
            }

        }
    }

}
