/*
 * Drives the forgot-password screen: each public call sends one repository request and reports the
 * outcome through LiveData fields that the UI observes. findPwdByPhone, phoneOrEmailIsBind,
 * pwdCheck, sendEmailMsg and sendSMS go through launchWithResponse. It runs the request on the IO
 * dispatcher, switches to Main to write LiveData, and turns HTTP 401 or a "401" inside the error
 * body into the login-expired messages. findPwdByEmail writes out the same flow inline and always
 * shows the dialog. Business failures, where success is false, go to errorMessage or to a field
 * for that call.
 */
package com.tornerex.diantu.ui.login.findpwd

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class FindPasswordViewModel : BaseViewModel() {
    /**
     * Created lazily, so the repository is built on the first request.
     */
    val mRepository: FindPasswordRepository by lazy { FindPasswordRepository() }
    /**
     * Receives the decrypted result of a successful reset; both the email and the phone reset
     * paths write here.
     */
    var loginSuccess = MutableLiveData<String>()

    /**
     * 邮箱或手机是否绑定账号
     */
    var phoneOrEmailIsBindTrue = MutableLiveData<String>()
    /**
     * Holds the server message when the account check reports success false;
     * phoneOrEmailIsBindTrue instead gets a fixed "registered" text.
     */
    var phoneOrEmailIsBindFalse = MutableLiveData<String>()
    /**
     * Job of the latest bind check; null until the first check with a non-empty verifyObject.
     */
    var phoneOrEmailIsBindJob: Job? = null

    /**
     * 密码检测
     */
    var pwdCheckSuccess = MutableLiveData<String>() // 密码检测成功
    var pwdCheckError = MutableLiveData<String>() // 密码检测失败
    /**
     * Resets by email; the loading dialog is shown for the whole request and hidden in finally,
     * whatever the result.
     */
    fun findPwdByEmail(req: FindPwdByEmailBody) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.findPwdByEmail(req)
                    // LiveData.value may only be set on the main thread, so results are written
                    // after switching back from IO.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A successful response with a null body writes nothing.
                            response.body()?.let {
                                if (it.success) {
                                    // result goes through AesEncode.desEncrypt before the UI sees
                                    // it.
                                    loginSuccess.value = AesEncode.desEncrypt(it.result)
                                } else {
                                    errorMessage.value = it.message.toString()
                                }
                            }
                        } else {
                            val code: Int = response.code()
                            // HTTP 401 sets both overtimeMessage and errorMessage to the
                            // login-expired text.
                            if (code == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    val errorText = stream2String(it)
                                    // Example: code 500 with an error body containing "401" and a
                                    // non-empty stored user_info gives the expired message. With
                                    // an empty user_info it gives the "please log in" message. Any
                                    // other text is shown as is.
                                    if (errorText.contains("401")) {
                                        if (!TextUtils.isEmpty(
                                                DataStoreUtils.readStringData(
                                                    "user_info",
                                                    ""
                                                )
                                            )
                                        ) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        errorMessage.value = errorText
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e.message.toString().contains("Unable to resolve host")) {
                    errorMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // Runs after success, failure, exception or cancellation, so the dialog does not
                // stay open.
                showDialog.value = false
            }
        }
    }

    fun findPwdByPhone(req: FindPwdByPhoneBody) {
        launchWithResponse(true, { mRepository.findPwdByPhone(req) }) {
            if (it.success) {
                loginSuccess.value = AesEncode.desEncrypt(it.result)
            } else {
                errorMessage.value = it.message.toString()
            }
        }
    }

    fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody) {
        // A null or empty verifyObject sends no request and leaves phoneOrEmailIsBindJob as it
        // was.
        if (!TextUtils.isEmpty(req.verifyObject)) {
            phoneOrEmailIsBindJob = launchWithResponse(false, { mRepository.phoneOrEmailIsBind(req) }) {
                if (it.success) {
                    phoneOrEmailIsBindTrue.value = "已注册"
                } else {
                    phoneOrEmailIsBindFalse.value = it.message.toString()
                }
            }
        }
    }

    fun pwdCheck(password: String) {
        launchWithResponse(false, { mRepository.pwdCheck(PwdCheckRequestBody(password)) }) {
            if (it.success) {
                // Writes the password that passed the check, so the observer gets the same value
                // it sent.
                pwdCheckSuccess.value = password
            } else {
                pwdCheckError.value = it.message.toString()
            }
        }
    }

    fun sendEmailMsg(email: String) {
        launchWithResponse(true, { mRepository.sendEmailMsg(email) }) {
            // Only failures are reported; a successful send writes nothing.
            if (!it.success) {
                errorMessage.value = it.message.toString()
            }
        }
    }

    fun sendSMS(phone: String) {
        launchWithResponse(true, { mRepository.sendSMS(phone) }) {
            if (!it.success) {
                errorMessage.value = it.message.toString()
            }
        }
    }

    /**
     * 在 IO 线程发起请求，回到主线程处理返回结果；登录失效与异常写入提示信息
     */
    private fun <R> launchWithResponse(
        isShowDialog: Boolean,
        block: suspend () -> Response<R>,
        onBody: (R) -> Unit
    ): Job {
        // Returns the launched Job so that callers such as phoneOrEmailIsBind can keep it.
        return viewModelScope.launch {
            // isShowDialog guards both the show and the hide in finally, so a request only closes
            // a dialog it opened.
            if (isShowDialog) {
                showDialog.value = true
            }
            try {
                withContext(Dispatchers.IO) {
                    val response = block()
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // onBody runs on Main, so it may set LiveData directly; it is skipped
                            // when the body is null.
                            response.body()?.let(onBody)
                        } else {
                            val code: Int = response.code()
                            if (code == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    // The error body is read to text and searched for "401",
                                    // because a failure can carry the login error in the body
                                    // while the status code differs.
                                    val errorText = stream2String(it)
                                    if (errorText.contains("401")) {
                                        // A non-empty "user_info" entry counts as logged in, so
                                        // the user is told the session expired rather than asked
                                        // to log in.
                                        if (!TextUtils.isEmpty(
                                                DataStoreUtils.readStringData(
                                                    "user_info",
                                                    ""
                                                )
                                            )
                                        ) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        errorMessage.value = errorText
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Exceptions thrown by block() on IO propagate out of withContext and are caught
                // here; their message goes to errorMessage.
                errorMessage.value = e.message
            } finally {
                if (isShowDialog) {
                    showDialog.value = false
                }
            }
        }
    }
}
