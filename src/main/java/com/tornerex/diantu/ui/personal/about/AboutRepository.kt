/*
 * Wraps ApiService calls for AboutViewModel; the service is made from the RetrofitManager instance
 * on first use and reused afterwards.
 */
package com.tornerex.diantu.ui.personal.about

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ApptypeRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/** The server calls of AboutViewModel: the newest app version, the guide pages and their download. */
class AboutRepository : BaseRepository() {
    private val apiServiceManager: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun newVersion(req: ApptypeRequest): Response<BaseResponse> = apiServiceManager.newVersion(req)

    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> = apiServiceManager.guideQuery(req)

    /**
     * Unlike the other two, this is not a suspend call: it returns an unstarted Call, so the
     * caller chooses to execute or enqueue it and handles the ResponseBody.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> = apiServiceManager.downloadFile(fileUrl)
}
