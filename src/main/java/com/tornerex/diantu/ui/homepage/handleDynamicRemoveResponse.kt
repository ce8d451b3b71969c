/*
 * Turns a dynamicRemove response into LiveData updates. A successful body with success set has its
 * result decrypted into dynamicRemoveResult, every failure path writes errorMessage, and session
 * failures also set overtimeMessage. It returns null when the body or error body is absent,
 * otherwise Unit.
 */
package com.tornerex.diantu.ui.homepage

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

fun handleDynamicRemoveResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: HomePageViewModel
): Unit? {
    if (response.isSuccessful) {
        // A null body skips all updates and makes the function return null.
        val responseBody = response.body() as BaseResponse?
        responseBody?.apply {
            if (success) {
                // The decrypted value is published only if it is a String; any other type posts
                // null.
                val result = AesEncode.desEncrypt(responseBody.result)
                (viewModel.dynamicRemoveResult as MutableLiveData<String?>).value = result as? String
            } else {
                viewModel.errorMessage.value = this.message.toString()
            }
        } ?: return null
    } else {
        response.code()
        // A 401 status sets overtimeMessage and errorMessage to the same fixed text without
        // reading the error body.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            viewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.run {
                // An error body mentioning 401 means the session is no longer valid
                val errorText = model.stream2String(this)
                if (errorText.contains("401")) {
                    // A non-empty stored user_info selects the expiry text; otherwise the login
                    // prompt is shown.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    viewModel.errorMessage.value = errorText
                }
            } ?: return null
        }
    }
    return Unit
}
