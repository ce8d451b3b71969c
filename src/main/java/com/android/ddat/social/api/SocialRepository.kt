/*
 * The social screens' repository: SocialApiService for their own endpoints and the app's
 * ApiService for the avatar upload.
 */
package com.android.ddat.social.api

import com.android.ddat.social.request.LabelsRequest
import com.android.ddat.social.request.UpdateLabelsRequest
import com.android.ddat.social.request.UpdateUserInfoRequest
import com.android.ddat.social.request.UserRankRequest
import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.api.ApiService
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Each method forwards its request unchanged and returns the raw Retrofit Response. Callers check
 * isSuccessful, the body and success themselves.
 */
class SocialRepository : BaseRepository() {
    /**
     * Both services are created on first use and then kept for the life of this repository
     * instance.
     */
    private val api: SocialApiService by lazy { createApiService<SocialApiService>() }
    private val appApi: ApiService by lazy { createApiService<ApiService>() }

    /**
     * The avatar upload goes through the app-wide ApiService rather than SocialApiService.
     */
    suspend fun uploadFile(file: MultipartBody.Part): Response<BaseResponse> = appApi.uploadFile(file)

    suspend fun updateUserInfo(req: UpdateUserInfoRequest): Response<BaseResponse> = api.updateUserInfo(req)

    suspend fun queryLabels(req: LabelsRequest): Response<BaseResponse> = api.queryLabels(req)

    suspend fun updateChooseLabels(req: UpdateLabelsRequest): Response<BaseResponse> = api.updateChooseLabels(req)

    suspend fun userRank(req: UserRankRequest): Response<BaseResponse> = api.userRank(req)
}
