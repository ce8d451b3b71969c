/*
 * Exposes the club endpoints of ApiService as suspend functions. Each one forwards its request
 * unchanged and returns what the matching ApiService call returns.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest

class CarCircleRepository : BaseRepository() {
    /**
     * Created on the first call to any method below and then reused, from the RetrofitManager
     * instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    // 车友会目录
    suspend fun guideQuery(req: GuideTypeRequest) = apiService.guideQuery(req)

    // 我的社团
    suspend fun clubMyJoin() = apiService.clubMyJoin()

    // 权限下的车社
    suspend fun purviewClub() = apiService.purviewClub()

    // 车友会推荐
    suspend fun clubRecommend(req: ClubRecommendRequestBody) = apiService.clubRecommend(req)

    // 车友会申请
    suspend fun clubAddUser(req: IdRequest) = apiService.clubAddUser(req)
}
