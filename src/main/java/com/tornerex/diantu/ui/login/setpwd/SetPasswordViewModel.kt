package com.tornerex.diantu.ui.login.setpwd

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Sets the new password after a code (SetPasswordActivity): reset by phone or by email through
 * SetPasswordRepository; a successful reset publishes its decrypted result on successMessage.
 */
class SetPasswordViewModel : BaseViewModel() {
    val mRepository: SetPasswordRepository by lazy { SetPasswordRepository() }

    fun findPwdByEmail(req: FindPwdByEmailBody) = reset { mRepository.findPwdByEmail(req) }

    fun findPwdByPhone(req: FindPwdByPhoneBody) = reset { mRepository.findPwdByPhone(req) }

    private fun reset(block: suspend () -> Response<BaseResponse>) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                val response = withContext(Dispatchers.IO) { block() }
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            successMessage.value = AesEncode.desEncrypt(it.result)
                        } else {
                            errorMessage.value = it.message.toString()
                        }
                    }
                } else if (response.code() == 401) {
                    overtimeMessage.value = "登录过期或已在其它设备登录"
                    errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    response.errorBody()?.let {
                        val text = stream2String(it)
                        if (text.contains("401")) {
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                errorMessage.value = "请先登录"
                            }
                        } else {
                            errorMessage.value = text
                        }
                    }
                }
            } catch (e: Throwable) {
                errorMessage.value = e.message
            } finally {
                showDialog.value = false
            }
        }
    }
}
