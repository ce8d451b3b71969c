/*
 * Repository that passes each request straight to the Retrofit API service, which is created
 * lazily on first use from the shared Retrofit manager.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.TemplateImageListRequest
import com.tornerex.diantu.data.bean.request.TemplateListRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class GraffitiAnimationRepository : BaseRepository() {
    val apiService: ApiService by lazy {
        RetrofitManager.instance.create(ApiService::class.java)
    }

    /**
     * Returns an unexecuted call; the caller must run it with execute or enqueue and close the
     * body.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> {
        return apiService.downloadFile(fileUrl)
    }

    /**
     * Suspend calls return the raw response, so the caller checks the status.
     */
    suspend fun pixelList(): Response<BaseResponse> {
        return apiService.pixelList()
    }

    suspend fun templateImageList(req: TemplateImageListRequest): Response<BaseResponse> {
        return apiService.templateImageList(req)
    }

    suspend fun templateList(req: TemplateListRequest): Response<BaseResponse> {
        return apiService.templateList(req)
    }

}
