/*
 * Thin data layer for the car-life screens. Each suspend method passes its request body unchanged
 * to the matching ApiService call and returns the raw Retrofit Response wrapping a BaseResponse,
 * so callers must check the HTTP status and body themselves.
 */
package com.tornerex.diantu.ui.founds.carlife

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import retrofit2.Response

class CarLifeRepository : BaseRepository() {
    /**
     * Created on first use from the RetrofitManager instance, then reused by all three calls.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance()
            .create(ApiService::class.java)
    }

    /**
     * 俱乐部推荐
     * */
    suspend fun clubRecommend(req: ClubRecommendRequestBody): Response<BaseResponse> =
        apiService.clubRecommend(req)

    /**
     * 圈子关注
     * */
    suspend fun clubAddUser(req: IdRequest): Response<BaseResponse> = apiService.clubAddUser(req)

    /**
     * 圈子未关注列表
     * */
    suspend fun groupList(req: GroupTypeRequest): Response<BaseResponse> = apiService.groupList(req)
}
