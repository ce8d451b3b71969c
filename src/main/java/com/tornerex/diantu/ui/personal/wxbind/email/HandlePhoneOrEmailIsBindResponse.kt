/*
 * Turns the bind-check HTTP response into LiveData updates on the receiver. A successful body
 * posts the decrypted result to phoneOrEmailIsBindTrue and may start a code send. Any other
 * outcome posts a message to phoneOrEmailIsBindFalse, and login-related failures also set
 * model.overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import retrofit2.Response

fun WxBindEmailViewModel.handlePhoneOrEmailIsBindResponse(
    it: Response<BaseResponse>,
    model: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    isNeedToSend: Boolean,
    sendBody: PhoneOrEmailIsBindBody
) {
    if (it.isSuccessful) {
        // A successful HTTP response with a null body updates nothing, so observers see no change.
        it.body()?.let { response ->
            if (response.success) {
                (phoneOrEmailIsBindTrue as MutableLiveData<String?>).value =
                    AesEncode.desEncrypt(response.result) as String?
                if (isNeedToSend) {
                    // The code is sent only after the decrypted result is posted, with
                    // sendBody.verifyObject tagged as email for binding; the viewModel argument
                    // makes the call, not the receiver.
                    viewModel.sendSMS(
                        SendCodeRequestBody(
                            sendBody.verifyObject,
                            "email",
                            "binding"
                        )
                    )
                }
            } else {
                phoneOrEmailIsBindFalse.value = response.message.toString()
            }
        }
    } else {
        it.code()
        if (401 == it.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
        } else {
            it.errorBody()?.let {
                val errorText = model.stream2String(it)
                // For statuses other than 401, the error text is searched for "401"; a null error
                // body posts nothing.
                if (errorText.contains("401")) {
                    // Stored user_info separates an expired session, which also sets
                    // overtimeMessage, from a user who never logged in.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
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
