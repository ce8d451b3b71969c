/*
 * Fetches one page of club members from the network; the Retrofit ApiService is created lazily on
 * first use and then reused.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.admin

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubPageUserRequestBody
import retrofit2.Response

class CarCircleAdminRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    /**
     * Suspends during the call and returns the raw Retrofit Response, leaving status checks to the
     * caller.
     */
    suspend fun clubPageUser(req: ClubPageUserRequestBody): Response<BaseResponse> {
        return apiService.clubPageUser(req)
    }
}
