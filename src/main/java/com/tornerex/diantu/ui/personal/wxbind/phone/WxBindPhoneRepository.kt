/*
 * Acts as the network layer for the bind-phone screens. Every suspend method passes its request
 * body straight to the matching ApiService call and returns the raw Retrofit Response, which
 * leaves the HTTP status and body checks to the caller.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import com.tornerex.diantu.data.bean.request.WxBindPhoneRequest
import com.tornerex.common.base.model.BaseRepository
import retrofit2.Response

class WxBindPhoneRepository: BaseRepository() {
    /**
     * Built on first use from the RetrofitManager instance. By default, by lazy is synchronized,
     * so concurrent first calls still share one ApiService.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    //发送短信验证码
    suspend fun sendSMS(sendCodeRequestBody: SendCodeRequestBody): Response<BaseResponse> {
        // Calls ApiService.sendCode, so the name here differs from the endpoint method.
        return apiService.sendCode(sendCodeRequestBody)
    }

    /**
     * Like every method here it has no try or catch, so a network failure reaches the caller as an
     * exception thrown from the suspend call.
     */
    suspend fun checkCode(checkCodeRequestBody: CheckCodeRequestBody): Response<BaseResponse> {
        return apiService.checkCode(checkCodeRequestBody)
    }

    suspend fun setPassword(setPasswordRequestBody: SetPasswordRequestBody): Response<BaseResponse> {
        return apiService.setPassword(setPasswordRequestBody)
    }

    suspend fun phoneOrEmailIsBind(phoneOrEmailIsBindBody: PhoneOrEmailIsBindBody): Response<BaseResponse> {
        return apiService.phoneOrEmailIsBind(phoneOrEmailIsBindBody)
    }

    suspend fun bindingPhoneOrEmail(bindingPhoneOrEmailRequestBody: BindingPhoneOrEmailRequestBody): Response<BaseResponse> {
        return apiService.bindingPhoneOrEmail(bindingPhoneOrEmailRequestBody)
    }

    suspend fun pwdCheck(pwdCheckRequestBody: PwdCheckRequestBody): Response<BaseResponse> {
        return apiService.pwdCheck(pwdCheckRequestBody)
    }

    suspend fun wxBindPhone(wxBindPhoneRequest: WxBindPhoneRequest): Response<BaseResponse> {
        return apiService.wxBindPhone(wxBindPhoneRequest)
    }
}
