/*
 * Data layer for the home page: each method forwards a request object to the shared Retrofit
 * ApiService and returns the raw response, so callers check status and parse bodies themselves.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ApptypeRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class HomePageRepository : BaseRepository() {
    /**
     * Created on first use, then reused by every call on this repository.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance().create(
            ApiService::class.java
        )
    }

    suspend fun saveLog(file: MultipartBody.Part): Response<BaseResponse> = apiService.saveLog(file)

    suspend fun newVersion(req: ApptypeRequest): Response<BaseResponse> = apiService.newVersion(req)

    suspend fun dynamicRemove(req: IdRequest): Response<BaseResponse> = apiService.dynamicRemove(req)

    suspend fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest): Response<BaseResponse> = apiService.dynamicEveryoneEee(req)

    /**
     * This is the only method that builds its own request body here, by wrapping the raw user id
     * in UserIdRequestBody.
     */
    suspend fun share(userId: String): Response<BaseResponse> = apiService.share(UserIdRequestBody(userId))

    /**
     * Not suspend: it returns an unexecuted Call, so the caller chooses whether to execute or
     * enqueue it and must close the body.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> = apiService.downloadFile(fileUrl)

    suspend fun dynamicShare(req: DynamicShareRequestBody): Response<BaseResponse> = apiService.dynamicShare(req)
}
