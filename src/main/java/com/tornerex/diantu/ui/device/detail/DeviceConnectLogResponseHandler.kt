/*
 * Interprets the connect-log HTTP response; the only model state it changes is overtimeMessage,
 * set when the session appears expired.
 */
package com.tornerex.diantu.ui.device.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun handleDeviceConnectLogResponse(
    httpResponse: Response<*>,
    model: BaseViewModel
) {
    if (httpResponse.isSuccessful) {
        val response = httpResponse.body() as BaseResponse?
        if (response != null) {
            if (response.success) {
                AesEncode.desEncrypt(response.result) as? String
            } else {
                response.message
            }
        }
    } else {
        httpResponse.code()
        // A 401 status sets the message without any stored-user check and returns before the error
        // body is read.
        if (401 == httpResponse.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            return
        }
        httpResponse.errorBody()?.let {
            // An error body mentioning 401 means the session has expired
            if (model.stream2String(it).contains("401")) {
                // For the error-body path the message is posted only when a non-empty user_info
                // entry is stored; with a missing entry the default "" counts as empty and nothing
                // is posted.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            } else {
                model.stream2String(it)
            }
        }
    }
}
