/*
 * Exposes the feedback screen's two network calls, submitting a feedback request and uploading a
 * multipart file. Each is forwarded unchanged to ApiService and returns the raw Retrofit Response
 * for the caller to check.
 */
package com.tornerex.diantu.ui.personal.advice

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddFeedbackRequest
import okhttp3.MultipartBody
import retrofit2.Response

class AdviceRepository : BaseRepository() {

    /**
     * Retrofit api 接口管理类
     */
    private val apiService: ApiService by lazy {
        // Built on first use, so the Retrofit service is created once per repository instance.
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    /**
     * 提交反馈
     */
    suspend fun addFeedback(req: AddFeedbackRequest): Response<BaseResponse> {
        return apiService.addFeedback(req)
    }

    /**
     * 上传文件
     */
    suspend fun uploadFile(file: MultipartBody.Part): Response<BaseResponse> {
        return apiService.uploadFile(file)
    }

}
