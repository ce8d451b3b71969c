/*
 * Wraps the binding network calls: each suspend function passes its request, or a body built from
 * one email or phone string, to the matching ApiService method and returns the raw Retrofit
 * Response, so callers must check the status and body themselves.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.BindEmailRequest
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import com.tornerex.diantu.data.bean.request.ChangeEmailRequest
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.SendEmailMsgBody
import com.tornerex.diantu.data.bean.request.SendSMSBody
import retrofit2.Response

/**
 * 简要描述:绑定数据
 */
class BindRepository : BaseRepository() {
    /**
     * Built on first use from the shared RetrofitManager instance, then reused by every call in
     * this repository.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun bindEmail(req: BindEmailRequest): Response<BaseResponse> = apiService.bindEmail(req)

    suspend fun bindPhone(req: BindPhoneRequest): Response<BaseResponse> = apiService.bindPhone(req)

    suspend fun changeEmail(req: ChangeEmailRequest): Response<BaseResponse> = apiService.changeEmail(req)

    /**
     * Takes BindPhoneRequest, the same request type that bindPhone uses.
     */
    suspend fun changePhone(req: BindPhoneRequest): Response<BaseResponse> = apiService.changePhone(req)

    suspend fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody): Response<BaseResponse> = apiService.phoneOrEmailIsBind(req)

    /**
     * The string goes into the body as given, with no check for empty or malformed input; sendSMS
     * does the same with the phone number.
     */
    suspend fun sendEmailMsg(email: String): Response<BaseResponse> = apiService.sendEmailMsg(SendEmailMsgBody(email))

    suspend fun sendSMS(phone: String): Response<BaseResponse> = apiService.sendSMS(SendSMSBody(phone))

}
