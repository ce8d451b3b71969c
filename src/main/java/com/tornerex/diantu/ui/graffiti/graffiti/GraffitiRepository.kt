/*
 * Fetches the pixel list over the network through an ApiService that Retrofit creates lazily on
 * first use. pixelList suspends and returns the raw Response for callers to inspect.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import retrofit2.Response

class GraffitiRepository : BaseRepository() {
    val apiService: ApiService by lazy {
        RetrofitManager.instance.create(
            ApiService::class.java
        )
    }

    suspend fun pixelList(): Response<BaseResponse> {
        return apiService.pixelList()
    }
}
