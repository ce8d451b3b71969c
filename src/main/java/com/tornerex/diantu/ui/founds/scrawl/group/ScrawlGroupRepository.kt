/*
 * Wraps two ApiService calls, paging posts and giving a like, as suspend functions that return the
 * raw Retrofit Response, so callers must check the HTTP status and body themselves.
 */
package com.tornerex.diantu.ui.founds.scrawl.group

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import retrofit2.Response

class ScrawlGroupRepository : BaseRepository() {
    /**
     * Created on first use and then reused; lazy is synchronized by default.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    //推文
    suspend fun scrawlPage(req: PaggingScrawRequestBody): Response<BaseResponse> {
        return apiService.scrawlPage(req)
    }

    //点赞
    suspend fun giveLike(req: GiveLikeRequest): Response<BaseResponse> {
        return apiService.giveLike(req)
    }

}
