/*
 * Sends the bind-phone-or-email request through the view model's repository, then switches to the
 * main dispatcher and turns the response into LiveData updates. A successful body goes to either
 * the binding-success or the password-set LiveData. A failed body or an HTTP error goes to
 * bindingPhoneOrEmailError, and a login-expiry case also sets overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.text.TextUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 绑定手机号或邮箱
 */
suspend fun WxBindPhoneViewModel.bindingPhoneOrEmailWork(req: BindingPhoneOrEmailRequestBody) {
    val res = mRepository.bindingPhoneOrEmail(req)
    // LiveData.value may only be set on the main thread, so every assignment sits inside this
    // block, while the request above runs on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        if (res.isSuccessful) {
            // A null body posts nothing, so observers get no callback in that case.
            res.body()?.let {
                if (it.success) {
                    // 解密字符串
                    val response = AesEncode.desEncrypt(it.result)
                    // Any non-String result from the decrypt call becomes null, so observers may
                    // receive a null success value.
                    val success: String? = when (response) {
                        is String -> response
                        else -> null
                    }
                    // The same request serves both plain binding and binding with a password. If
                    // either password field is empty, the result goes to
                    // bindingPhoneOrEmailSuccess; otherwise it goes to setPWDSuccess.
                    if (TextUtils.isEmpty(req.password) || TextUtils.isEmpty(req.repeatPassword)) {
                        bindingPhoneOrEmailSuccess.value = success
                    } else {
                        setPWDSuccess.value = success
                    }
                } else {
                    val message: String = it.message.toString()
                    bindingPhoneOrEmailError.value = message
                }
            }
        } else {
            res.code()
            // An HTTP 401 posts the same message to both overtimeMessage and the error LiveData.
            if (401 == res.code()) {
                val message = "登录过期或已在其它设备登录"
                overtimeMessage.value = message
                bindingPhoneOrEmailError.value = message
            } else {
                res.errorBody()?.let {
                    val body = stream2String(it)
                    // A non-401 status whose error body text is exactly "401" is treated as a
                    // session problem. With stored user_info it is reported as expired; without
                    // it, the user is asked to log in.
                    if ("401" == body) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            val message = "登录过期或已在其它设备登录"
                            overtimeMessage.value = message
                            bindingPhoneOrEmailError.value = message
                        } else {
                            bindingPhoneOrEmailError.value = "请先登录"
                        }
                    } else {
                        // Any other error body text is passed to observers as the error message as
                        // it stands.
                        bindingPhoneOrEmailError.value = body
                    }
                }
            }
        }
    }
}
