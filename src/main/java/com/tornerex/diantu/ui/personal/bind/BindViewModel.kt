/*
 * Holds the account-binding actions for email and phone: sending codes, binding, changing, and
 * checking whether an address is already bound. Each public method starts a coroutine in
 * viewModelScope, so pending work is cancelled when the view model is cleared. Most methods pass
 * this view model to a shared launch helper. Only bindEmail is written out here: it shows the
 * loading dialog, calls BindRepository on the IO dispatcher, and reports the outcome through the
 * successMessage, errorMessage and overtimeMessage LiveData.
 */
package com.tornerex.diantu.ui.personal.bind

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.BindEmailRequest
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import com.tornerex.diantu.data.bean.request.ChangeEmailRequest
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BindViewModel : BaseViewModel() {

    /**
     * Created on first access, so a view model that never binds an email never builds a
     * repository.
     */
    internal val mRepository by lazy { BindRepository() }
    /**
     * Neither LiveData is assigned in this class; the view model itself is passed as an argument
     * to phoneOrEmailIsBindLaunch.
     */
    var phoneOrEmailIsBindTrue = MutableLiveData<String>()
    var phoneOrEmailIsBindFalse = MutableLiveData<String>()

    /**
     * 发送邮箱验证码
     */
    fun sendEmailMsg(email: String) {
        // The view model is passed twice, along with the true flag, and the call is cancelled with
        // viewModelScope.
        viewModelScope.launch { sendEmailMsgLaunch(true, this@BindViewModel, this@BindViewModel, email) }
    }

    /**
     * 发送短信
     */
    fun sendSMS(phone: String) {
        viewModelScope.launch { sendSmsLaunch(true, this@BindViewModel, this@BindViewModel, phone) }
    }

    /**
     * 绑定邮箱
     */
    fun bindEmail(req: BindEmailRequest) {
        viewModelScope.launch {
            // The outer switch to Main lets showDialog, and later the messages, be set through
            // value, which LiveData only accepts on the main thread.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // Only the repository call runs on IO; the nested Main block returns to the
                    // main thread before any LiveData is written.
                    withContext(Dispatchers.IO) {
                        val data = mRepository.bindEmail(req)
                        withContext(Dispatchers.Main) {
                            // A 2xx response with a null body posts no message, so the only
                            // visible effect is the dialog closing.
                            if (data.isSuccessful) {
                                val bean = data.body()
                                if (bean != null) {
                                    if (bean.success) {
                                        AesEncode.desEncrypt(bean.result)
                                        successMessage.value = "绑定成功"
                                    } else {
                                        errorMessage.value = bean.message.toString()
                                    }
                                }
                            } else {
                                // An HTTP 401 posts the same text to overtimeMessage and
                                // errorMessage, so both expiry handling and the error display
                                // fire.
                                val erCode = data.code()
                                if (401 == erCode) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // If there is no error body, a non-401 failure posts nothing.
                                    data.errorBody()?.let {
                                        val errorText = stream2String(it)
                                        // This is a substring test on the body text, so a 500
                                        // response whose body mentions 401 also takes the login
                                        // branch.
                                        if (errorText.contains("401")) {
                                            // a stored user means the session expired, otherwise nobody is logged in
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
                    // Any thrown error, including DNS or timeout failures, is reported through
                    // errorMessage as its raw message, which may be null.
                    errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        e.message
                    }
                } finally {
                    // Runs after success, error responses and exceptions alike, so the dialog is
                    // always cleared.
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * 绑定手机号码
     */
    fun bindPhone(req: BindPhoneRequest) {
        viewModelScope.launch { bindPhoneLaunch(this@BindViewModel, true, req) }
    }

    /**
     * 修改邮箱
     */
    fun changeEmail(req: ChangeEmailRequest) {
        // Called directly, with no viewModelScope.launch wrapper in this class.
        launchChangeEmail(req, true)
    }

    /**
     * 修改手机号码
     */
    fun changePhone(req: BindPhoneRequest) {
        viewModelScope.launch { changePhoneLaunch(true, this@BindViewModel, req) }
    }

    //查询手机号或邮箱是否绑定账号了
    fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody) {
        // Unlike the other helpers, this one receives false as its first argument.
        viewModelScope.launch { phoneOrEmailIsBindLaunch(false, this@BindViewModel, this@BindViewModel, req) }
    }
}
