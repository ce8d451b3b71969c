/*
 * Each suspend method passes its request body unchanged to the matching ApiService call and
 * returns the raw Retrofit Response, so the caller must check the status and body. The service is
 * built lazily, once per repository, on first use.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.edit

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import com.tornerex.diantu.data.bean.request.ClubSaveNoticeRequestBody

import retrofit2.Response

class CarCircleEditRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun clubEdit(req: ClubEditRequestBody): Response<BaseResponse> {
        return apiService.clubEdit(req)
    }

    suspend fun clubSaveNotice(req: ClubSaveNoticeRequestBody): Response<BaseResponse> {
        return apiService.clubSaveNotice(req)
    }
}
