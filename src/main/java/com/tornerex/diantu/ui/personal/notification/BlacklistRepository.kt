/*
 * Data source for the blacklist screen. An ApiService is created from RetrofitManager on first use
 * and reused after that, and it serves the list and cancel calls. Both return the raw Retrofit
 * Response, so callers must check the HTTP result and the BaseResponse body themselves.
 */
package com.tornerex.diantu.ui.personal.notification

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import retrofit2.Response

class BlacklistRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.instance.create(ApiService::class.java)
    }

    suspend fun blacklist(
        req: PaggingCurrentLoginUserIdRequest
    ): Response<BaseResponse> {
        return apiService.blacklist(req)
    }

    suspend fun cancelBlacklist(
        req: AddBlacklistRequest
    ): Response<BaseResponse> {
        return apiService.cancelBlacklist(req)
    }
}
