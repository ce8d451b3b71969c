/*
 * Gives the car club detail screen suspend calls to the backend. Each method forwards its request
 * body unchanged to the matching ApiService method and returns the raw Retrofit Response carrying
 * a BaseResponse. Callers must run these calls in a coroutine and check the response status and
 * body themselves, because nothing here catches errors or unwraps results.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.request.UserIdRequestBody

import retrofit2.Response

/**
 * 车友汇详情
 */
class CarCircleDetailRepository : BaseRepository() {

    /**
     * The proxy is created from RetrofitManager.instance on first use, so constructing the
     * repository makes no Retrofit call, and every later method reuses the same proxy.
     */
    private val apiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }

    /**
     * Network failures are thrown as exceptions from this call and the ones below, while HTTP
     * error codes come back as a non-successful Response.
     */
    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> = apiService.attentionOrCancelAuthor(req)

    suspend fun clubAddUser(req: IdRequest): Response<BaseResponse> = apiService.clubAddUser(req)

    suspend fun clubInfo(req: IdRequest): Response<BaseResponse> = apiService.clubInfo(req)

    suspend fun clubPageUser(req: IdPaggingRequestBody): Response<BaseResponse> = apiService.clubPageUser(req)

    suspend fun clubRemoveUser(req: IdRequest): Response<BaseResponse> = apiService.clubRemoveUser(req)

    suspend fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest): Response<BaseResponse> = apiService.dynamicEveryoneEee(req)

    suspend fun dynamicGiveLike(req: DynamicGiveLikeRequestBody): Response<BaseResponse> = apiService.dynamicGiveLike(req)

    suspend fun dynamicPage(req: PaggingDynamicRequestBody): Response<BaseResponse> = apiService.dynamicPage(req)

    suspend fun dynamicRemove(req: IdRequest): Response<BaseResponse> = apiService.dynamicRemove(req)

    suspend fun dynamicShare(req: DynamicShareRequestBody): Response<BaseResponse> = apiService.dynamicShare(req)

    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> = apiService.guideQuery(req)

    /**
     * Unlike the other methods, this one takes a bare user id and wraps it in UserIdRequestBody
     * itself before sending.
     */
    suspend fun share(userId: String): Response<BaseResponse> {
        return apiService.share(UserIdRequestBody(userId))
    }
}
