/*
 * Forwards account-binding, verification-code and password requests to ApiService, passing each
 * request body through unchanged and returning the raw Retrofit Response, so callers must check
 * the HTTP status and body themselves.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import com.tornerex.diantu.data.bean.request.WxBindEmailRequest
import retrofit2.Response

class WxBindEmailRepository : BaseRepository() {

    /**
     * Built on first use from the shared RetrofitManager, so constructing the repository does no
     * network setup and later calls reuse one service object.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun bindingPhoneOrEmail(req: BindingPhoneOrEmailRequestBody): Response<BaseResponse> =
        apiService.bindingPhoneOrEmail(req)


    suspend fun checkCode(req: CheckCodeRequestBody): Response<BaseResponse> =
        apiService.checkCode(req)


    suspend fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody): Response<BaseResponse> =
        apiService.phoneOrEmailIsBind(req)


    /**
     * Named sendSMS but calls sendCode, whatever kind of code the request body asks for.
     */
    suspend fun sendSMS(req: SendCodeRequestBody): Response<BaseResponse> =
        apiService.sendCode(req)

    suspend fun setPassword(req: SetPasswordRequestBody): Response<BaseResponse> =
        apiService.setPassword(req)

    /**
     * Like every method here it suspends, so it must run in a coroutine; network failures with no
     * HTTP reply are thrown as exceptions rather than returned as a Response.
     */
    suspend fun wxBindEmail(req: WxBindEmailRequest): Response<BaseResponse> =
        apiService.wxBindEmail(req)
}
