/*
 * Turns the Retrofit response from the log upload into effects. A body whose success flag is set
 * has its result decrypted. A failed status either posts the expired-login text to overtimeMessage
 * or just reads the error body.
 */
package com.tornerex.diantu.ui.homepage

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response
import java.io.File

/**
 * The log file is deleted only when the HTTP call succeeds and the body's success flag is
 * set.
 */
internal fun handleSaveLogResponse(
    response: Response<BaseResponse>,
    model: BaseViewModel,
    logFile: File
) {
    if (response.isSuccessful) {
        response.body()?.let {
            if (it.success) {
                AesEncode.desEncrypt(it.result)
                logFile.delete()
            } else {
                it.message
            }
        }
    } else {
        response.code()
        // A 401 status posts the message unconditionally, unlike the error-body path below, which
        // also needs stored user info.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                // Any other failing status is checked by text, so a body mentioning "401" is
                // treated as an expired token.
                if (model.stream2String(it).contains("401")) {
                    // token失效
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info", ""
                            )
                        )
                    ) {
                        // The message is posted only when the user_info entry is non-empty, so a
                        // user with no stored info gets no message.
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    model.stream2String(it)
                }
            }
        }
    }
}
