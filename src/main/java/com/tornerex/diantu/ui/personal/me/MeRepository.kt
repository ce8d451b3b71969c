/*
 * Exposes two suspend calls on the app's Retrofit ApiService, getUserinfo and signIn. Each returns
 * the raw Response so the caller checks status and body.
 */
package com.tornerex.diantu.ui.personal.me

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class MeRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    /**
     * Wraps the bare id in a UserIdRequestBody here, while signIn expects the caller to build that
     * body.
     */
    suspend fun getUserinfo(userId: String): Response<BaseResponse> = apiService.getUserinfo(UserIdRequestBody(userId))

    suspend fun signIn(req: UserIdRequestBody): Response<BaseResponse> = apiService.signIn(req)
}
