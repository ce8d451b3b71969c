/*
 * Suspend wrappers for the car brand list and car model search calls, sharing one ApiService that
 * is created on first use. Both return the raw Retrofit Response unchecked, for the caller to
 * read.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.FindCarModelRequestBody
import retrofit2.Response

class CarModelRepository: BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun carBrandList(): Response<BaseResponse> {
        return apiService.carBrandList()
    }
    suspend fun findCarModel(req: FindCarModelRequestBody): Response<BaseResponse> {
        return apiService.findCarModel(req)
    }
}
