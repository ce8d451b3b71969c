/*
 * Forwards follow-related requests to ApiService as suspend calls and returns the raw Retrofit
 * Response, leaving status and body checks to callers. The service is created once from
 * RetrofitManager.instance and reused by every later call. The fans and followed lists take an
 * AttentionRequest, and the two recommendation calls take a CurrentLoginUserIdRequestBody.
 */
package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.AttentionRequest
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import retrofit2.Response

class FollowRepository : BaseRepository() {

    /**
     * Lazy creation builds the Retrofit service when the first request runs, not when the
     * repository is constructed.
     */
    val apiServiceManager: ApiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }

    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> {
        return apiServiceManager.attentionOrCancelAuthor(req)
    }

    suspend fun fansPage(req: AttentionRequest): Response<BaseResponse> {
        return apiServiceManager.fansPage(req)
    }

    suspend fun attentionPage(req: AttentionRequest): Response<BaseResponse> {
        return apiServiceManager.attentionPage(req)
    }

    suspend fun fansRecommend(req: CurrentLoginUserIdRequestBody): Response<BaseResponse> {
        return apiServiceManager.fansRecommend(req)
    }

    suspend fun attentionRecommend(req: CurrentLoginUserIdRequestBody): Response<BaseResponse> {
        return apiServiceManager.attentionRecommend(req)
    }


}
