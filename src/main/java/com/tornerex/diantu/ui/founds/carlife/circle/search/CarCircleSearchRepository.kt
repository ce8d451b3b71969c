/*
 * Passes two club requests for the search screen straight to ApiService. Each returns the raw
 * Retrofit Response, so callers handle HTTP status and body themselves.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.search

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest

import retrofit2.Response

class CarCircleSearchRepository : BaseRepository() {

    /**
     * 获得 API 服务实例
     */
    private val apiService by lazy {
        // Created once, on first use, from RetrofitManager's shared instance; later calls reuse
        // it.
        RetrofitManager.instance.create(ApiService::class.java)
    }

    suspend fun clubAddUser(req: IdRequest): Response<BaseResponse> {
        return apiService.clubAddUser(req)
    }

    suspend fun clubRecommend(req: ClubRecommendRequestBody): Response<BaseResponse> {
        return apiService.clubRecommend(req)
    }
}
