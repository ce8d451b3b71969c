/*
 * Forwards scrawl search recommendation requests to a Retrofit-built ApiService and returns its
 * raw Response.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.SearchTypeRequest
import retrofit2.Response

class ScrawlSearchRepository : BaseRepository(){

    /**
     * Built on first access, so creating the repository does no Retrofit setup until a search call
     * runs.
     */
    val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun searchRecommend(req: SearchTypeRequest): Response<BaseResponse> {
        return apiService.searchRecommend(req)
    }
}
