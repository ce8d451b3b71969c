/*
 * Wraps three network calls as suspend functions that return the raw Retrofit Response with a
 * BaseResponse body, forwarding each straight to ApiService with no caching or error mapping.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import retrofit2.Response

class MyCarCircleRepository: BaseRepository() {

    /**
     * Built on first use from the shared RetrofitManager instance and reused for every later call.
     */
    private val apiService by lazy {
        RetrofitManager.instance.create(ApiService::class.java)
    }

    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> = apiService.guideQuery(req)


    suspend fun myClub(): Response<BaseResponse> = apiService.myClub()

    suspend fun purviewClub(): Response<BaseResponse> = apiService.purviewClub()
}
