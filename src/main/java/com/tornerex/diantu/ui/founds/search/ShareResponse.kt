/*
 * Checks a share response and sets overtimeMessage when the login has lapsed; returns Unit after
 * handling a body, a 401 or an error body, and null when neither body exists.
 */
package com.tornerex.diantu.ui.founds.search

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/**
 * 分享响应
 */
suspend fun SearchResultViewModel.shareResponse(
    response: Response<BaseResponse>,
    model: BaseViewModel,
): Unit? {
    if (response.isSuccessful) {
        response.body()?.let {
            if (it.success) {
                AesEncode.desEncrypt(it.result)
            } else {
                it.message
            }
            return Unit
        }
    } else if (401 == response.code()) {
        model.overtimeMessage.value = "登录过期或已在其它设备登录"
        return Unit
    } else {
        response.code()
        response.errorBody()?.let {
            if (model.stream2String(it).contains("401")) {
                // A 401 found only in the error body text sets the message only when stored
                // user_info is non-empty.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    model.overtimeMessage.value = "登录过期或已在其它设备登录"
                }
            } else {
                model.stream2String(it)
            }
            return Unit
        }
    }
    return null
}
