/*
 * Sends an admire request through mRepository, then on the main thread turns the HTTP response
 * into updates of admireSuccess, errorMessage and the passed model's overtimeMessage. There is no
 * try/catch here, so exceptions from the request reach the caller.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AdmireRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicDetailViewModel.launchAdmire(
    model: BaseViewModel,
    requestBody: AdmireRequest,
    request: AdmireRequest,
) {
    // This runs on whatever dispatcher the caller is using.
    val response = mRepository.admire(requestBody)
    withContext(Dispatchers.Main) {
        if (response.isSuccessful) {
            response.body()?.run {
                if (success) {
                    // If the decrypted result is not a String, decodeString is null, and that null
                    // is still posted to errorMessage.
                    val decodeString = AesEncode.desEncrypt(result) as? String
                    // admireSuccess receives the separate request argument, not requestBody.
                    admireSuccess.value = request
                    errorMessage.value = decodeString
                } else {
                    errorMessage.value = message.toString()
                }
            }
        } else {
            when (response.code()) {
                // An HTTP 401 sets both overtimeMessage and errorMessage to the same
                // session-expired text.
                401 -> {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    errorMessage.value = "登录过期或已在其它设备登录"
                }

                else -> {
                    // If there is no error body, nothing is posted at all.
                    response.errorBody()?.let {
                        // The error body text carries the 401 code when the session is no longer valid
                        val errorText = model.stream2String(it)
                        // This is a plain substring check, so any "401" anywhere in the text takes
                        // this branch.
                        if (errorText.contains("401")) {
                            // Stored user_info means a login existed, so the 401 counts as expiry;
                            // otherwise the user is told to log in first.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                errorMessage.value = "请先登录"
                            }
                        } else {
                            // Any other error body is shown as raw text.
                            errorMessage.value = errorText
                        }
                    }
                }
            }
        }
    }
}
