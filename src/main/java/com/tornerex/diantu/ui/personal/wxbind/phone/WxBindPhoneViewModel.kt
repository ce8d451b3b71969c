/*
 * Holds the state for binding a phone number or email and for setting or checking a password. Each
 * public method launches a coroutine in viewModelScope and hands the request to a package-level
 * helper or launcher that receives this view model. Results come back only through the
 * MutableLiveData fields, which are split by outcome (success or error, bound or not bound), so
 * the screen observes each outcome separately. Pending requests are cancelled with viewModelScope
 * when the view model is cleared.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import com.tornerex.diantu.data.bean.request.WxBindPhoneRequest
import kotlinx.coroutines.launch

class WxBindPhoneViewModel : BaseViewModel() {

    /**
     * Created lazily on first access and reused for every request. The extension
     * bindingPhoneOrEmailWork reaches it from outside the class.
     */
    val mRepository: WxBindPhoneRepository by lazy {
        WxBindPhoneRepository()
    }

    /**
     * 手机号或邮箱是否已绑定
     */
    var phoneOrEmailIsBindTrue: MutableLiveData<String> = MutableLiveData()

    /**
     * 手机号或邮箱是否已绑定
     */
    var phoneOrEmailIsBindFalse: MutableLiveData<String> = MutableLiveData()


    /**
     * 输入完成返回绑定手机或邮箱的结果
     */
    var bindingPhoneOrEmailSuccess: MutableLiveData<String> = MutableLiveData()

    /**
     * 输入完成返回绑定手机或邮箱的结果
     */
    var bindingPhoneOrEmailError: MutableLiveData<String> = MutableLiveData()

    /**
     * 密码是否设置成功
     */
    var setPWDSuccess: MutableLiveData<String> = MutableLiveData()

    /**
     * 密码校验成功
     */
    var pwdCheckSuccess: MutableLiveData<String> = MutableLiveData()

    /**
     * 密码校验失败
     */
    var pwdCheckError: MutableLiveData<String> = MutableLiveData()

    /**
     * 去设置密码
     */
    var gotoSetPwd: MutableLiveData<String> = MutableLiveData()

    /**
     * The launcher takes this view model twice, in the same argument order as the sendSMS,
     * setPassword and pwdCheckOnMain helpers.
     */
    fun wxBindPhone(req: WxBindPhoneRequest) {
        viewModelScope.launch {
            WxBindPhoneMainLauncher(true, this@WxBindPhoneViewModel, this@WxBindPhoneViewModel, req).run()
        }
    }

    fun sendSMS(req: SendCodeRequestBody) {
        viewModelScope.launch {
            // The package-qualified name points the call at the top-level sendSMS helper, not at
            // this member of the same name.
            com.tornerex.diantu.ui.personal.wxbind.phone.sendSMS(true, this@WxBindPhoneViewModel, this@WxBindPhoneViewModel, req)
        }
    }

    fun bindingPhoneOrEmail(req: BindingPhoneOrEmailRequestBody) {
        viewModelScope.launch {
            // Calls the extension in BindingPhoneOrEmailWork.kt. Its outcome arrives on
            // bindingPhoneOrEmailSuccess, setPWDSuccess or bindingPhoneOrEmailError, depending on
            // the password fields and the response.
            bindingPhoneOrEmailWork(req)
        }
    }

    fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody, isNeedToSend: Boolean) {
        viewModelScope.launch {
            // Unlike the other calls, this one passes false first and runs the launcher through
            // its invoke operator instead of run().
            PhoneOrEmailIsBindLaunch(false, this@WxBindPhoneViewModel, this@WxBindPhoneViewModel, req, isNeedToSend, req)()
        }
    }

    fun setPassword(req: SetPasswordRequestBody) {
        viewModelScope.launch {
            // Qualified for the same reason as sendSMS, so the call resolves to the top-level
            // setPassword helper rather than to this member.
            com.tornerex.diantu.ui.personal.wxbind.phone.setPassword(true, this@WxBindPhoneViewModel, this@WxBindPhoneViewModel, req)
        }
    }

    fun pwdCheck(password: String, isSetPwd: Boolean) {
        viewModelScope.launch {
            // The password and isSetPwd flag are forwarded unchanged along with this view model.
            pwdCheckOnMain(true, this@WxBindPhoneViewModel, this@WxBindPhoneViewModel, password, isSetPwd)
        }
    }

    fun checkCode(req: CheckCodeRequestBody) {
        viewModelScope.launch {
            // checkCodeInMain takes this view model only once, unlike the other helpers called
            // here.
            checkCodeInMain(true, this@WxBindPhoneViewModel, req)
        }
    }
}
