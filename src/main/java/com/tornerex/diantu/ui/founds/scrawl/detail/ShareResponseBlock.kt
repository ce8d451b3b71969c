/*
 * Handles the share request's response and reports only failures. An HTTP 401, or an error body
 * containing 401 while user_info is stored, sets the session-expired message, and other error
 * bodies go to errorMessage. A successful body stores or shows nothing.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

fun shareResponseBlock(
    response: Response<BaseResponse>,
    model: BaseViewModel, //页面状态viewmodel
) {
    response.apply {
        if (isSuccessful) {
            response.body()?.apply {
                if (success) {
                    AesEncode.desEncrypt(result) is String
                } else {
                    message
                }
            }

        } else {
            val code = response.code()
            // Returns before reading the error body.
            if (401 == code) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                return
            }
            response.errorBody()?.apply {
                val errorText = model.stream2String(this)
                // Unlike the page-other handler, an empty user_info here sets no message at all.
                if (errorText.contains("401")) {
                    val userInfo = DataStoreUtils.readStringData("user_info", "")
                    if (!TextUtils.isEmpty(userInfo)) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                    }
                } else {
                    model.errorMessage.value = errorText
                }
            }
        }
    }
}
