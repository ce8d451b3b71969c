/*
 * Wraps ApiService calls for creating a club and uploading a file. Each suspend function returns
 * the raw Retrofit Response.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddClubRequestBody
import okhttp3.MultipartBody
import retrofit2.Response

class CreateCarCircleRepository : BaseRepository() {
    /**
     * Built on first use from the shared RetrofitManager instance.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun addClub(req: AddClubRequestBody): Response<BaseResponse> = apiService.addClub(req)

    suspend fun uploadFile(file: MultipartBody.Part): Response<BaseResponse> = apiService.uploadFile(file)
}
