/*
 * Applies the same response rules as the save-log handler to the share call. A successful body has
 * its result decrypted, and failing statuses can post the expired-login text to overtimeMessage.
 */
package com.tornerex.diantu.ui.homepage

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun handleShareResponse(
    response: Response<BaseResponse>,
    model: BaseViewModel,
) {
    if (response.isSuccessful) {
        response.body()?.let {
            if (it.success) {
                AesEncode.desEncrypt(it.result)?.let {

                }
            } else {
                it.message
            }
        }
    } else {
        response.code()
        // Status 401 posts the message whatever user info is stored.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                // For other failing statuses, an error body containing "401" posts the message
                // only if user_info, read with an empty default, holds a non-empty string.
                if (model.stream2String(it).contains("401")) {
                    // token失效
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info", ""
                            )
                        )
                    ) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    model.stream2String(it)
                }
            }
        }
    }
}
