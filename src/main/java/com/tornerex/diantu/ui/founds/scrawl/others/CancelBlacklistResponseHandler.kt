/*
 * Maps a retrofit cancel-blacklist response onto view-model state. A successful status with
 * success=true passes the result through AesEncode.desEncrypt into cancelBlacklistSuccessMessage.
 * Success=false puts the server message in errorMessage. A 401 status sets the login-expired text
 * on both overtimeMessage and errorMessage. Other failures read the error body and branch on
 * whether it mentions 401.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun ScrawlOthersViewModel.handleCancelBlacklistResponse(response: Response<BaseResponse>) {
    if (response.isSuccessful) {
        // A null body sets no value, so observers get nothing.
        response.body()?.apply {
            if (!this.success) {
                errorMessage.value = this.message.toString()
            } else {
                cancelBlacklistSuccessMessage.value = AesEncode.desEncrypt(this.result)
            }
        }
    } else {
        response.code()
        if (401 == response.code()) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                // an error body mentioning 401 means the session is no longer valid
                val errorText = stream2String(it)
                if (errorText.contains("401")) {
                    // Stored user_info means a session existed and has expired; without it, the
                    // user is asked to log in first.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    errorMessage.value = errorText
                }
            }
        }
    }
}
