/*
 * Publishes the outcome of a dynamicEveryoneEee request to the view model. On success=true, the
 * result goes through AesEncode.desEncrypt into dynamicEveryoneEeeResult; success=false sends the
 * server message to errorMessage. For a non-2xx status, a 401 code, or an error body containing
 * 401 with user_info stored, flags both overtimeMessage and errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun ScrawlOthersViewModel.handleDynamicEveryoneEeeResponse(response: Response<BaseResponse>) {
    if (response.isSuccessful) {
        response.body()?.apply {
            if (!this.success) {
                errorMessage.value = this.message.toString()
            } else {
                dynamicEveryoneEeeResult.value = AesEncode.desEncrypt(this.result)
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
                    // An empty user_info means no one was logged in, so the prompt asks for login
                    // instead of flagging expiry.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown as raw text; a failed response with no error
                    // body sets nothing.
                    errorMessage.value = errorText
                }
            }
        }
    }
}
