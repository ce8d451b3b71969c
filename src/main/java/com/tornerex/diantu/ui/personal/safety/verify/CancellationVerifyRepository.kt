/*
 * Wraps the ApiService calls that the verification screen needs: sending an SMS or email code, and
 * deleting the account. Plain phone and email strings are wrapped in their request bodies here,
 * and each call returns the raw Retrofit Response for the caller to check.
 */
package com.tornerex.diantu.ui.personal.safety.verify

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.DeleteAccountRequest
import com.tornerex.diantu.data.bean.request.SendEmailMsgBody
import com.tornerex.diantu.data.bean.request.SendSMSBody
import retrofit2.Response

class CancellationVerifyRepository : BaseRepository() {
    private val apiService: ApiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    suspend fun sendSMS(phone: String): Response<BaseResponse> = apiService.sendSMS(SendSMSBody(phone))
    suspend fun deleteAccount(req: DeleteAccountRequest): Response<BaseResponse> = apiService.deleteAccount(req)
    suspend fun sendEmailMsg(email: String): Response<BaseResponse> = apiService.sendEmailMsg(SendEmailMsgBody(email))

}
