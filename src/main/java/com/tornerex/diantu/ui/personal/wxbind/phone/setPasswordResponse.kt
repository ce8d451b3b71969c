/*
 * Turns a Retrofit set-password response into view model state on the main thread. A successful
 * body with its success flag set publishes the decrypted result. Any other outcome ends in an
 * error message. A 401 status, or an error body mentioning 401, may also raise the session-expired
 * notice.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/** 设置密码 */
internal fun setPasswordResponse(
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    response: Response<BaseResponse>) {
    if (response.isSuccessful) {
        response.body()?.also {
            // An HTTP success is not enough, because the body's own flag decides; a missing body
            // sets nothing.
            if (it.success) {
                (viewModel.setPWDSuccess as MutableLiveData<String?>).value = AesEncode.desEncrypt(it.result)
            } else {
                viewModel.errorMessage.value = it.message.toString()
            }
        }
    } else {
        response.code()
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.also {
                val errorText = baseViewModel.stream2String(it)
                // Error text containing "401" counts as an expired session only when stored user
                // info is non-empty; otherwise the user is asked to log in.
                if (errorText.contains("401")) {
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    viewModel.errorMessage.value = errorText
                }
            }
        }
    }
}
