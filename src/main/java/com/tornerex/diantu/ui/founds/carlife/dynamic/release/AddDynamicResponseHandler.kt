/*
 * Turns the Retrofit response for publishing a dynamic into LiveData messages. A successful
 * response whose body reports success puts the AES-decrypted result in successMessage; other
 * outcomes put text in errorMessage. Expired-session cases also set overtimeMessage on the base
 * view model. handle assigns .value, so it must run on the main thread.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

internal class AddDynamicResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ReleaseDynamicViewModel,
) {
    @Suppress("UNCHECKED_CAST")
    fun handle(): Any? {
        return if (response.isSuccessful) {
            (response.body() as BaseResponse?)?.let {
                if (it.success) {
                    // If the decrypted value is not a String, the safe cast makes successMessage
                    // null.
                    viewModel.successMessage.value = AesEncode.desEncrypt(it.result) as? String
                } else {
                    viewModel.errorMessage.value = it.message.toString()
                }
            }
        } else {
            response.code()
            // An HTTP 401 status always counts as an expired session, without reading the error
            // body.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    // a "401" in the error body means the session is no longer valid
                    val errorText = baseViewModel.stream2String(it)
                    if (errorText.contains("401")) {
                        // Stored user info means the user had logged in, so the session expired;
                        // with no stored info the user is asked to log in first.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        // Any other error body is shown to the user as raw text.
                        viewModel.errorMessage.value = errorText
                    }
                }
            }
        }

    }
}
