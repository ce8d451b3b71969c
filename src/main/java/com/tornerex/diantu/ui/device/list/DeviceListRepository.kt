/*
 * Gives the device list a suspend call that forwards a GuideTypeRequest to ApiService.guideQuery.
 */
package com.tornerex.diantu.ui.device.list

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import retrofit2.Response

class DeviceListRepository : BaseRepository() {
    /**
     * lazy builds the service on first use and reuses it afterwards.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.instance.create(ApiService::class.java)
    }

    /**
     * Returns the raw Response, leaving status checks to callers.
     */
    suspend fun guideQuery(req:GuideTypeRequest): Response<BaseResponse> = apiService.guideQuery(req)
}
