/*
 * Maps a Retrofit bind-check response onto the bind view model's two result values. On success,
 * phoneOrEmailIsBindTrue gets the decrypted result. In failure cases, phoneOrEmailIsBindFalse gets
 * a message.
 */
package com.tornerex.diantu.ui.personal.bind

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal suspend fun <VM : BaseViewModel> phoneOrEmailIsBindResponse(
    response: Response<BaseResponse>,
    viewModel: VM,
    bindViewModel: BindViewModel
) = with(bindViewModel) {
    if (response.isSuccessful) {
        response.body()?.run {
            if (success) {
                // The as? cast gives null when desEncrypt returns something other than a String.
                phoneOrEmailIsBindTrue.value = AesEncode.desEncrypt(result) as? String
            } else {
                phoneOrEmailIsBindFalse.value = message.toString()
            }
        }
    } else {
        response.code()
        // An HTTP 401 also sets the base view model's overtimeMessage, using the same fixed text.
        if (401 == response.code()) {
            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.run {
                // An error body mentioning 401 means the session is no longer valid
                val errorText = viewModel.stream2String(this)
                if (errorText.contains("401")) {
                    // A non-empty stored user_info means a session existed, so it is treated as
                    // expired; otherwise only a different fixed message is set.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
                    } else {
                        phoneOrEmailIsBindFalse.value = "请先登录"
                    }
                } else {
                    phoneOrEmailIsBindFalse.value = errorText
                }
            }
        }
    }
}
