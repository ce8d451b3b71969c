/*
 * Thin suspend wrappers over the Retrofit ApiService for password recovery. Each call either wraps
 * raw strings into request bodies or passes a prepared body straight through. It returns the raw
 * Response<BaseResponse>, so HTTP status and body checks are left to the caller.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import com.tornerex.diantu.data.bean.request.SendEmailMsgBody
import com.tornerex.diantu.data.bean.request.SendSMSBody
import retrofit2.Response

class FindPasswordRepository : BaseRepository() {
    /**
     * Created on first access from RetrofitManager.instance and reused for every later call on
     * this repository.
     */
    val apiServiceManager by lazy { RetrofitManager.instance.create(ApiService::class.java) }
    /**
     * The email string is wrapped in SendEmailMsgBody before sending.
     */
    suspend fun sendEmailMsg(email: String): Response<BaseResponse> {
        return apiServiceManager.sendEmailMsg(SendEmailMsgBody(email))
    }


    /**
     * The phone string is wrapped in SendSMSBody before sending.
     */
    suspend fun sendSMS(phone: String): Response<BaseResponse> {
        return apiServiceManager.sendSMS(SendSMSBody(phone))
    }

    /**
     * Forwards to the service's phoneOrEmailRecoverVerify endpoint, not to a method of the same
     * name.
     */
    suspend fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody): Response<BaseResponse> {
        return apiServiceManager.phoneOrEmailRecoverVerify(req)
    }

    suspend fun findPwdByPhone(req: FindPwdByPhoneBody): Response<BaseResponse> {
        return apiServiceManager.findPwdByPhone(req)
    }

    suspend fun findPwdByEmail(req: FindPwdByEmailBody): Response<BaseResponse> {
        return apiServiceManager.findPwdByEmail(req)
    }

    suspend fun pwdCheck(req: PwdCheckRequestBody): Response<BaseResponse> {
        return apiServiceManager.pwdCheck(req)
    }


}
