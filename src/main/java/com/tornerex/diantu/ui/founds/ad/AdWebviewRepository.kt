/*
 * Data access for the ad screen, passing both calls to an ApiService built by RetrofitManager.
 * downloadFile returns an unexecuted Call that the caller must execute or enqueue. guideQuery
 * suspends and returns the raw Response, so callers check the status and body.
 */
package com.tornerex.diantu.ui.founds.ad

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class AdWebviewRepository : BaseRepository() {

    /**
     * Built on first use and reused by both calls after that.
     */
    val apiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    fun downloadFile(fileUrl: String): Call<ResponseBody> {
        return apiService.downloadFile(fileUrl)
    }

    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> {
        return run { apiService.guideQuery(req) }
    }
}
