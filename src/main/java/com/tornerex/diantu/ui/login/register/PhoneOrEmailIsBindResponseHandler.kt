/*
 * Turns a bind-check Retrofit response into LiveData updates: a successful body with success set
 * posts its decrypted result to phoneOrEmailIsBindTrue, and failures end as text in
 * phoneOrEmailIsBindFalse, with login-expiry cases also setting overtimeMessage. handle writes
 * with setValue, so it must run on the main thread.
 */
package com.tornerex.diantu.ui.login.register

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import retrofit2.Response

/**
 * 检验 phoneNumber/email 是否绑定返回结果处理
 */
internal class PhoneOrEmailIsBindResponseHandler(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val registerViewModel: RegisterViewModel
) {

    /**
     * 执行方法
     */
    fun handle() {
        // A 2xx response with a null body changes no LiveData.
        if (response.isSuccessful) {
            // 将body转换为自己所需要的实体类
            val data = response.body() as BaseResponse?
            if (data != null) {
                if (data.success) {
                    // If decryption does not yield a String, null is posted.
                    with(registerViewModel) {
                        // 校验成功 解密结果后通知
                        (phoneOrEmailIsBindTrue as MutableLiveData<String?>).value = AesEncode.desEncrypt(data.result) as? String
                    }
                } else {
                    with(registerViewModel) {
                        // 校验失败 作出提示
                        phoneOrEmailIsBindFalse.value = data.message.toString()
                    }
                }
            }
        } else {
            response.code()
            // 如果code=401
            if (401 == response.code()) {
                // A 401 status sets both the shared expiry message and this screen's failure text.
                with(baseViewModel) {
                    // 由于在其它设备登录或者登录过期
                    overtimeMessage.value = "登录过期或已在其它设备登录"
                }
                with(registerViewModel) {
                    // 校验失败 作出提示
                    phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
                }
            } else {
                // 如果为其它错误
                response.errorBody()?.let {
                    // Only reached with a non-null error body; a failed response without one
                    // changes nothing.
                    with(baseViewModel) {
                        // Any "401" in the error text counts as an auth failure, e.g. a 500 whose
                        // body mentions 401.
                        val errorText = stream2String(it)
                        // 错误内容中包含 401
                        if (errorText.contains("401")) {
                            // Empty stored user_info means nobody is logged in, so the user is
                            // asked to log in rather than told the session expired.
                            if (TextUtils.isEmpty(
                                    DataStoreUtils.readStringData(
                                        "user_info",
                                        ""
                                    )
                                )
                            ) {
                                with(registerViewModel) {
                                    phoneOrEmailIsBindFalse.value = "请先登录"
                                }
                            } else {
                                with(baseViewModel) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                }
                                with(registerViewModel) {
                                    // 校验失败 作出提示
                                    phoneOrEmailIsBindFalse.value = "登录过期或已在其它设备登录"
                                }
                            }
                        } else {
                            with(registerViewModel) {
                                // Any other error body is shown verbatim.
                                phoneOrEmailIsBindFalse.value = errorText
                            }
                        }
                    }
                }
            }
        }
    }
}
