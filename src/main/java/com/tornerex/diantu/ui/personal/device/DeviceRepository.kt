/*
 * Passes paged equipment-list requests to the Retrofit ApiService and returns the raw Response,
 * leaving callers to check the HTTP status and BaseResponse body.
 */
package com.tornerex.diantu.ui.personal.device

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import retrofit2.Response

class DeviceRepository:BaseRepository() {
    /**
     * Built from RetrofitManager.instance on first use rather than at construction.
     */
    private val apiService: ApiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }

    suspend fun equipmentList(req: PaggingRequestBody): Response<BaseResponse> {
        return apiService.equipmentList(req)
    }
}
