/*
 * Exposes the car circle settings network calls as suspend functions. Each one passes its argument
 * unchanged to the matching ApiService endpoint and returns the raw Retrofit
 * Response<BaseResponse>, so callers must check the HTTP status and body themselves.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import okhttp3.MultipartBody
import retrofit2.Response

class CarCircleSettingsRepository : BaseRepository() {

    /**
     * Created from the shared RetrofitManager instance on first use, then reused by every call in
     * this repository.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.instance.create(ApiService::class.java)
    }

    suspend fun uploadFile(file: MultipartBody.Part): Response<BaseResponse> = apiService.uploadFile(file)

    suspend fun clubEdit(req: ClubEditRequestBody): Response<BaseResponse> = apiService.clubEdit(req)

    suspend fun clubInfo(req: IdRequest): Response<BaseResponse> = apiService.clubInfo(req)

    suspend fun clubRemoveUser(req: IdRequest): Response<BaseResponse> = apiService.clubRemoveUser(req)

    suspend fun removeClub(req: IdRequest): Response<BaseResponse> = apiService.removeClub(req)
}
