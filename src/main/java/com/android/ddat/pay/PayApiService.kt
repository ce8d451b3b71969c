/*
 * The charge screens' endpoints on the app's server (written from ChargeViewModel's callers): the
 * user's points balance and the address of the charge agreement.
 */
package com.android.ddat.pay

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PayApiService {
    @POST("userBalanceInfo")
    suspend fun userBalanceInfo(@Body req: UserIdRequestBody): Response<BaseResponse>

    @POST("chargeProtocol")
    suspend fun chargeProtocol(@Body req: UserIdRequestBody): Response<BaseResponse>
}
