/*
 * Checks a password through the repository's pwdCheck call, then handles the response on the main
 * thread by writing to the view model's LiveData. A successful response whose body has success
 * true has its result decrypted and sent to gotoSetPwd or pwdCheckSuccess, depending on isSetPwd.
 * Other outcomes end with a message on pwdCheckError, and session-expiry cases also set the shared
 * overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 验证密码
 */
internal class PwdCheckRequest(
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindPhoneViewModel,
    private val password: String,
    private val isSetPwd: Boolean
) {
    suspend operator fun invoke(): Any? {
        // The request itself runs on the caller's dispatcher; only the result handling moves to
        // Main.
        val response = viewModel.mRepository.pwdCheck(PwdCheckRequestBody(password))
        // 结果在主线程处理
        return withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                // A successful response with a null body posts nothing.
                response.body()?.let {
                    if (it.success) {
                        if (isSetPwd) {
                            (viewModel.gotoSetPwd as MutableLiveData<String?>).value = AesEncode.desEncrypt(it.result)
                        } else {
                            (viewModel.pwdCheckSuccess as MutableLiveData<String?>).value = AesEncode.desEncrypt(it.result)
                        }
                    } else {
                        viewModel.pwdCheckError.value = it.message.toString()
                    }
                }
            } else {
                response.code()
                // An HTTP 401 is treated as an expired session whatever the body says.
                if (401 == response.code()) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    viewModel.pwdCheckError.value = "登录过期或已在其它设备登录"
                } else {
                    response.errorBody()?.let {
                        val errorText = baseViewModel.stream2String(it)
                        // Other errors whose body text contains "401" also count as auth failures.
                        // Stored user_info decides between "expired session" and "please log in
                        // first".
                        if (errorText.contains("401")) {
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                viewModel.pwdCheckError.value = "登录过期或已在其它设备登录"
                            } else {
                                viewModel.pwdCheckError.value = "请先登录"
                            }
                        } else {
                            // Otherwise the raw error body text is shown. A null error body posts
                            // nothing.
                            viewModel.pwdCheckError.value = errorText
                        }
                    }
                }
            }
        }
    }
}
