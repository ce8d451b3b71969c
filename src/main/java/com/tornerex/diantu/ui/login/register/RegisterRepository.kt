/*
 * This is a thin network layer for registration: each method forwards to one ApiService endpoint
 * and returns the raw Retrofit response. Checking success codes and handling errors are left to
 * the caller. The suspend methods need a coroutine, while downloadFile returns a Call that does
 * nothing until the caller executes or enqueues it.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IsRegisterBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import com.tornerex.diantu.data.bean.request.RegisterBody
import com.tornerex.diantu.data.bean.request.SendEmailMsgBody
import com.tornerex.diantu.data.bean.request.SendSMSBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class RegisterRepository : BaseRepository() {
    /**
     * Created on first access from the shared RetrofitManager instance, and reused by every call
     * afterwards.
     */
    val apiServiceManager: ApiService by lazy {
        RetrofitManager.instance.create(ApiService::class.java)
    }

    fun downloadFile(fileUrl: String): Call<ResponseBody> {
        return apiServiceManager.downloadFile(fileUrl)
    }

    suspend fun guideQuery(req:GuideTypeRequest): Response<BaseResponse> {
        return apiServiceManager.guideQuery(req)
    }


    suspend fun isRegister(req:IsRegisterBody): Response<BaseResponse> {
        return apiServiceManager.isRegister(req)
    }

    suspend fun phoneOrEmailIsBind(req:PhoneOrEmailIsBindBody): Response<BaseResponse> {
        return apiServiceManager.phoneOrEmailIsBind(req)
    }

    suspend fun pwdCheck(req:PwdCheckRequestBody): Response<BaseResponse> {
        return apiServiceManager.pwdCheck(req)
    }

    suspend fun register(req:RegisterBody): Response<BaseResponse> {
        return apiServiceManager.register(req)
    }

    /**
     * The email and SMS senders take a plain string and build the request body here. The other
     * calls take a body the caller has already prepared.
     */
    suspend fun sendEmailMsg(email: String): Response<BaseResponse> {
        return apiServiceManager.sendEmailMsg(SendEmailMsgBody(email))
    }

    suspend fun sendSMS(phone: String): Response<BaseResponse> {
        return apiServiceManager.sendSMS(SendSMSBody(phone))
    }
}
