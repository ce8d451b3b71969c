/*
 * Runs two password requests against the server, one to change the password and one to check a
 * password, and publishes each outcome into LiveData. Each method launches on viewModelScope, does
 * the repository call on the IO dispatcher, and then switches back to Main before setting any
 * LiveData value. changePwd reports through showDialog, successMessage, errorMessage and
 * overtimeMessage, which come from BaseViewModel. pwdCheck reports through its own pwdCheckSuccess
 * and pwdCheckError, and also through overtimeMessage. Both methods sort failures the same way: an
 * HTTP 401 first, then an error body of "401" checked against the stored user_info, then the raw
 * error body text.
 */
package com.tornerex.diantu.ui.personal.changepwd

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ChangePwdRequest
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangePwdViewModel : BaseViewModel() {
    /**
     * Created on the first call to either method; both methods then share the same repository.
     */
    private val mRepository: ChangePwdRepository by lazy { ChangePwdRepository() }

    /**
     * Set to the decrypted result when the check succeeds; it becomes null if the decrypted value
     * is not a String.
     */
    var pwdCheckSuccess = MutableLiveData<String>()
    /**
     * Carries the server message, the login-state text or the exception message when the check
     * fails.
     */
    var pwdCheckError = MutableLiveData<String>()

    /**
     * 修改密码
     * [req] ChangePwdRequest
     */
    fun changePwd(req: ChangePwdRequest) {
        viewModelScope.launch {
            // Running on Main lets showDialog and the later LiveData writes be set directly with
            // value, which must happen on the main thread.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // The network call runs on IO, and the nested Main block below moves the
                    // result handling back to the UI thread.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.changePwd(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val baseResponse = response.body()
                                // A successful response with no body publishes no message; only
                                // the dialog is hidden.
                                baseResponse?.let {
                                    if (baseResponse.success) {
                                        AesEncode.desEncrypt(baseResponse.result)
                                        successMessage.value = "修改成功"
                                    } else {
                                        errorMessage.value = baseResponse.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                // An HTTP 401 sets overtimeMessage as well as errorMessage, so
                                // observers of either one hear about the expired session.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    val errorBody = response.errorBody()
                                    errorBody?.let {
                                        val bodyText = stream2String(it)
                                        // A non-401 status whose body reads exactly "401" depends
                                        // on stored login data. With a non-empty user_info it is
                                        // reported as an expired login. With an empty user_info
                                        // the text asks the user to log in first.
                                        if ("401" == bodyText) {
                                            val info: String? = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(info)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is shown to the user exactly as
                                            // the server sent it.
                                            errorMessage.value = bodyText
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    // Both branches publish the exception message, so a host-resolution failure is
                    // reported the same way as any other throwable.
                    if (throwable.message.toString()
                            .contains("Unable to resolve host")
                    ) {
                        errorMessage.value = throwable.message
                    } else {
                        errorMessage.value = throwable.message
                    }
                } finally {
                    // Runs after success, failure or an exception, so the dialog opened above is
                    // always closed.
                    showDialog.value = false
                }
            }

        }
    }

    /**
     * 密码验证
     * [password] 密码
     */
    fun pwdCheck(password: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Unlike changePwd, this method shows no dialog, and every error goes to
                // pwdCheckError instead of errorMessage.
                try {
                    withContext(Dispatchers.IO) {
                        // The plain password is wrapped in PwdCheckRequestBody before it is sent.
                        val response = mRepository.pwdCheck(PwdCheckRequestBody(password))
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val baseResponse = response.body()
                                baseResponse?.let {
                                    if (baseResponse.success) {
                                        val result = AesEncode.desEncrypt(baseResponse.result)
                                        // The safe cast turns a non-String decrypted value into
                                        // null instead of throwing.
                                        pwdCheckSuccess.value = result as? String
                                    } else {
                                        pwdCheckError.value = baseResponse.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                // Follows the same classification as changePwd, but writes to
                                // pwdCheckError; only overtimeMessage is shared with the other
                                // method.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    pwdCheckError.value = "登录过期或已在其它设备登录"
                                } else {
                                    val errorBody = response.errorBody()
                                    errorBody?.let {
                                        val bodyText = stream2String(it)
                                        if ("401" == bodyText) {
                                            val info: String? = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(info)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                pwdCheckError.value = "登录过期或已在其它设备登录"
                                            } else {
                                                pwdCheckError.value = "请先登录"
                                            }
                                        } else {
                                            pwdCheckError.value = bodyText
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    if (throwable.message.toString()
                            .contains("Unable to resolve host")
                    ) {
                        pwdCheckError.value = throwable.message
                    } else {
                        pwdCheckError.value = throwable.message
                    }
                }
            }

        }
    }

}
