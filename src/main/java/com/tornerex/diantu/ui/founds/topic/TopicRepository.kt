/*
 * Sends topic-screen requests to the network API: liking, fetching a page of scrawls and loading
 * topic details. Each suspend call returns the raw Retrofit response and must run inside a
 * coroutine.
 */
package com.tornerex.diantu.ui.founds.topic

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.TopicRequest

import retrofit2.Response

class TopicRepository : BaseRepository() {

    /**
     * Built from the shared Retrofit manager the first time any of the three calls runs, then
     * reused after that.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }
    suspend fun giveLike(req: GiveLikeRequest): Response<BaseResponse> {
        return apiService.giveLike(req)
    }

    suspend fun scrawlPage(req: PaggingScrawRequestBody): Response<BaseResponse> {
        return apiService.scrawlPage(req)
    }

    suspend fun topicInfo(req: TopicRequest): Response<BaseResponse> {
        return apiService.topicInfo(req)
    }
}
