/*
 * Forwards customer-service calls straight to ApiService: sending a message, fetching a page of
 * messages, and uploading a file. Each returns the raw Retrofit Response, so callers check the
 * HTTP status and the BaseResponse body themselves.
 */
package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import okhttp3.MultipartBody
import retrofit2.Response

class CustomRepository : BaseRepository() {
    /**
     * Created from RetrofitManager.instance on first access, then reused by all three calls.
     */
    val apiService: ApiService by lazy {
        RetrofitManager.instance.create(ApiService::class.java)
    }

    suspend fun serviceMessage(req:ServiceMessageRequestBody): Response<BaseResponse> {
        return apiService.serviceMessage(req)
    }

    suspend fun serviceMessagePage(req: PaggingRequestBody): Response<BaseResponse> {
        return apiService.serviceMessagePage(req)
    }

    /**
     * The caller builds the multipart part (form name, filename and body) before calling.
     */
    suspend fun uploadFile(file: MultipartBody.Part): Response<BaseResponse> {
        return apiService.uploadFile(file)
    }

}
