/*
 * Exposes the gallery endpoints of ApiService through one repository. Each suspend method passes
 * its request body to the matching Retrofit call and returns the raw Response<BaseResponse>,
 * leaving status checks and body parsing to the caller. All calls share one proxy, created on
 * first use from RetrofitManager.getInstance(). Only downloadFile does not suspend.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.request.SearchKeywordRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class GalleryRepository : BaseRepository() {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls from different
     * coroutines still create the proxy only once.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun dynamicPage(req: PaggingDynamicRequestBody): Response<BaseResponse> =
        apiService.dynamicPage(req)

    suspend fun scrawlPageMe(req: PaggingRequestBody): Response<BaseResponse> =
        apiService.scrawlPageMe(req)

    suspend fun scrawlPageOther(req: PaggingScrawlPageOtherRequest): Response<BaseResponse> =
        apiService.scrawlPageOther(req)

    suspend fun giveLike(req: GiveLikeRequest): Response<BaseResponse> =
        apiService.giveLike(req)

    suspend fun scrawlBuyRemove(req: IdRequest): Response<BaseResponse> =
        apiService.scrawlBuyRemove(req)

    suspend fun scrawlBuyList(req: SearchKeywordRequestBody): Response<BaseResponse> =
        apiService.scrawlBuyList(req)

    /**
     * Returns a Retrofit Call that has not yet run, so the caller decides between execute() and
     * enqueue().
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> =
        apiService.downloadFile(fileUrl)


}
