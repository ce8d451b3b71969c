/*
 * Holds the LiveData observed by the screen that binds a phone number or email after WeChat login,
 * and starts each request in viewModelScope, so unfinished work is cancelled when the view model
 * is cleared. Each entry point passes this instance twice: once as the shared BaseViewModel and
 * once as WxBindEmailViewModel. Helpers such as bindingPhoneOrEmailInternal write results back
 * into these fields.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import com.tornerex.diantu.data.bean.request.WxBindEmailRequest
import kotlinx.coroutines.launch

/**
 * 描述	      微信登录绑定手机号或邮箱页面的ViewModel。
 *
 */
class WxBindEmailViewModel : BaseViewModel() {

    /**
     * Lazy, so the repository is built on first use; internal so requestBindingPhoneOrEmail can
     * call it.
     */
    internal val mRepository by lazy {
        WxBindEmailRepository()
    }
    //是否绑定，绑定：true；未绑定：false
    var phoneOrEmailIsBindTrue = MutableLiveData<String>()
    var phoneOrEmailIsBindFalse = MutableLiveData<String>()
    /**
     * Receives bindingPwd from a successful bind response.
     */
    var bindingPhoneOrEmailSuccess = MutableLiveData<String>()
    /**
     * Receives server messages, HTTP error text and login prompts for the bind; host-resolution
     * failures go to errorMessage instead.
     */
    var bindingPhoneOrEmailError = MutableLiveData<String>()
    var setPWDSuccess = MutableLiveData<String>()

    fun wxBindEmail(req: WxBindEmailRequest) {
        viewModelScope.launch {
            // The task object is constructed and then invoked at once with ().
            WxBindEmailRequestTask(this@WxBindEmailViewModel, this@WxBindEmailViewModel, req)()
        }
    }

    fun checkCode(req: CheckCodeRequestBody) {
        viewModelScope.launch {
            checkCodeLaunch(true, this@WxBindEmailViewModel, this@WxBindEmailViewModel, req)
        }
    }

    fun bindingPhoneOrEmail(req: BindingPhoneOrEmailRequestBody) {
        // true makes the shared loading dialog show for the whole bind call.
        viewModelScope.launch {
            bindingPhoneOrEmailInternal(
                true,
                this@WxBindEmailViewModel,
                this@WxBindEmailViewModel,
                req
            )
        }
    }

    fun setPassword(req: SetPasswordRequestBody) {
        viewModelScope.launch {
            SetPasswordMainTask(true, this@WxBindEmailViewModel, this@WxBindEmailViewModel, req)()
        }
    }

    fun sendSMS(req: SendCodeRequestBody) {
        viewModelScope.launch {
            SendSmsLaunchBlock(true, this@WxBindEmailViewModel, this@WxBindEmailViewModel, req)()
        }
    }

    //  是否发送验证码
    fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody, isNeedToSend: Boolean) {
        viewModelScope.launch {
            // Passes false first, where checkCode, bindingPhoneOrEmail, setPassword and sendSMS
            // pass true; req appears in two argument positions.
            phoneOrEmailIsBind(false, this@WxBindEmailViewModel, this@WxBindEmailViewModel, req, isNeedToSend, req)
        }
    }

}
