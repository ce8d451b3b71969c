/*
 * Forwards paged scrawl requests to a Retrofit ApiService, which is created from the
 * RetrofitManager singleton the first time it is used.
 */
package com.tornerex.diantu.ui.splash.experience

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody

class ExperienceRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    /**
     * Returns the raw Response, so the caller has to check the HTTP status and the body itself.
     */
    suspend fun scrawlPage(req: PaggingScrawRequestBody): retrofit2.Response<BaseResponse> {
        return apiService.scrawlPage(req)
    }
}
