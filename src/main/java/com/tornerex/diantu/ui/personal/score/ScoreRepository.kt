/*
 * Fetches paged score income and score spending records by passing a PaggingRequestBody to
 * ApiService.
 */
package com.tornerex.diantu.ui.personal.score

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.PaggingRequestBody

import retrofit2.Response

class ScoreRepository : BaseRepository() {
    /**
     * Built through RetrofitManager on first use, then reused by both calls.
     */
    private val apiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    /**
     * Returns the raw Retrofit Response, leaving status and body checks to the caller.
     */
    suspend fun integralincome(req: PaggingRequestBody): Response<BaseResponse> = apiService.integralincome(req)
    suspend fun integralpay(req: PaggingRequestBody): Response<BaseResponse> = apiService.integralpay(req)
}
