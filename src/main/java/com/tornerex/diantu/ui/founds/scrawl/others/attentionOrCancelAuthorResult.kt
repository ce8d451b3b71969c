/*
 * Turns a follow or unfollow response into view-model messages: a successful body sets
 * successMessage to the decrypted result, or errorMessage to the server message.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

internal fun ScrawlOthersViewModel.attentionOrCancelAuthorResult(response: Response<BaseResponse>) {
    if (response.isSuccessful) {
        val responseBody: BaseResponse? = response.body()
        // A successful response with a null body sets no message at all.
        responseBody?.let {
            if (responseBody.success) {
                successMessage.value = AesEncode.desEncrypt(responseBody.result)
            } else {
                errorMessage.value = responseBody.message.toString()
            }
        }
    } else {
        // A plain 401 status sets overtimeMessage and errorMessage to the same login-expired text.
        if (401 == response.code()) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                val errorText = stream2String(it)
                // A "401" inside the error text is treated as expiry when stored user_info is
                // non-empty, and otherwise the user is asked to log in.
                if (errorText.contains("401")) {
                    val value = DataStoreUtils.readStringData("user_info", "")
                    if (!TextUtils.isEmpty(value)) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown as raw text, and a null error body sets
                    // nothing.
                    errorMessage.value = errorText
                }
            }
        }
    }
}
