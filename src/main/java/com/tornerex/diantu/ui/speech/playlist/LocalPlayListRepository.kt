/*
 * Forwards a device file upload to the API service, which is built from the shared Retrofit
 * instance on first use.
 */
package com.tornerex.diantu.ui.speech.playlist

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService

import okhttp3.MultipartBody

import retrofit2.Response

class LocalPlayListRepository : BaseRepository() {

    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    /**
     * Passes its arguments through unchanged and returns the raw Retrofit Response to the caller.
     */
    suspend fun deviceFileSave(file: MultipartBody.Part, deviceId: String, num: Int): Response<BaseResponse> =
        apiService.deviceFileSave(file, deviceId, num)
}
