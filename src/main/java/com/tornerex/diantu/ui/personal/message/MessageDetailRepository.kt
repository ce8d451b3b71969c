/*
 * Forwards message-detail requests to the app's Retrofit ApiService, created lazily from the
 * RetrofitManager singleton. Four methods are suspend calls returning the raw Response of
 * BaseResponse. downloadFile instead returns a Retrofit Call of the raw body that has not yet run,
 * so the caller must execute or enqueue it and close the body.
 */
package com.tornerex.diantu.ui.personal.message

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.MarkIdRequest
import com.tornerex.diantu.data.bean.request.MessagePaggingRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class MessageDetailRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun deleteMessage(req: MarkIdRequest): Response<BaseResponse> = apiService.deleteMessage(req)

    /**
     * Not suspend, so the caller can stream the ResponseBody and cancel the transfer. Each Call
     * runs only once; clone it to retry.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> = apiService.downloadFile(fileUrl)

    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> = apiService.guideQuery(req)

    suspend fun messagePage(req: MessagePaggingRequest): Response<BaseResponse> = apiService.messagePage(req)

    suspend fun scrawlDetail(req: ScrawlDetailRequest): Response<BaseResponse> = apiService.scrawlDetail(req)
}
