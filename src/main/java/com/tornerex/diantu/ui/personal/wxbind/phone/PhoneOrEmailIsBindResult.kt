/*
 * Turns the bind-status HTTP response into LiveData updates, so it must run on the main thread, as
 * phoneOrEmailIsBindRequest ensures. A response marked success publishes the decrypted result and
 * may send a code; every other path publishes text to phoneOrEmailIsBindFalse.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import retrofit2.Response

/** 对是否绑定结果进行处理 */
internal suspend fun WxBindPhoneViewModel.phoneOrEmailIsBindResult(
    response: Response<*>,
    model: BaseViewModel,
    isNeedToSend: Boolean,
    request: PhoneOrEmailIsBindBody
) {
    if (response.isSuccessful) {
        // A successful response with no body ends here with no update.
        val res = response.body() as BaseResponse?
        res?.let {
            if (res.success) {
                // If decryption does not return a String, null is published.
                val stringValue = AesEncode.desEncrypt(res.result) as? String
                (phoneOrEmailIsBindTrue as MutableLiveData<String>).value = stringValue
                if (isNeedToSend) {
                    // The code is requested as a phone binding code for request.verifyObject.
                    sendSMS(
                        SendCodeRequestBody(
                            request.verifyObject,
                            "phone",
                            "binding"
                        )
                    )
                }
            } else {
                val stringValue = res.message.toString()
                phoneOrEmailIsBindFalse.value = stringValue
            }
        }
    } else {
        val code = response.code()
        // An HTTP 401 status is treated as an expired session without reading the error body.
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
        } else {
            val errorBody = response.errorBody()
            errorBody?.let {
                val errorText = model.stream2String(it)
                // Any "401" substring in the error text counts as unauthorized. A null error body
                // yields no update.
                if (errorText.contains("401")) {
                    // Non-empty stored user_info selects the expired-session message for both
                    // LiveData fields. Otherwise only the login prompt is published.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
                    } else {
                        phoneOrEmailIsBindFalse.value = "请先登录"
                    }
                } else {
                    val stringValue = errorText
                    phoneOrEmailIsBindFalse.value = stringValue
                }
            }
        }
    }
}
