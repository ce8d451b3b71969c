/*
 * Wraps the server calls a dynamic's detail page needs as suspend functions, so they must be
 * called from a coroutine. Each method passes its argument to the ApiService method of the same
 * name and returns the Retrofit Response unchanged. HTTP status, error bodies and parsing of
 * BaseResponse are left to the caller. All methods of one repository instance share a single
 * ApiService, built the first time any of them runs.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class  DynamicDetailRepository : BaseRepository() {

    /**
     * Built by the lazy delegate on first access from the RetrofitManager singleton. Kotlin's
     * default lazy is synchronized, so concurrent first calls still create only one ApiService.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    /**
     * Like the methods below, this adds no retry, caching or error mapping, so a network exception
     * thrown by the call reaches the caller's coroutine.
     */
    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> = apiService.guideQuery(req)

    suspend fun commentFirstPage(req: FirstCommentRequestBody): Response<BaseResponse> = apiService.commentFirstPage(req)

    suspend fun commentSecondPage(req: SecondCommentRequestBody): Response<BaseResponse> = apiService.commentSecondPage(req)

    /**
     * Only a raw user id is taken here, and it is wrapped in UserIdRequestBody so callers need not
     * build the request object.
     */
    suspend fun getUserinfo(userId: String): Response<BaseResponse> = apiService.getUserinfo(UserIdRequestBody(userId))

    suspend fun dynamicDetail(req: IdRequest): Response<BaseResponse> = apiService.dynamicDetail(req)

    suspend fun dynamicShare(req: DynamicShareRequestBody): Response<BaseResponse> = apiService.dynamicShare(req)

    suspend fun dynamicGiveLike(req: DynamicGiveLikeRequestBody): Response<BaseResponse> = apiService.dynamicGiveLike(req)

    /**
     * Uses the same UserIdRequestBody wrapping as getUserinfo and sends only a user id.
     * dynamicShare takes a full DynamicShareRequestBody instead.
     */
    suspend fun share(userId: String): Response<BaseResponse> = apiService.share(UserIdRequestBody(userId))

    suspend fun admire(req: AdmireRequest): Response<BaseResponse> = apiService.admire(req)

    suspend fun dynamicGiveLikeList(req: GiveLikeListRequestBody): Response<BaseResponse> = apiService.dynamicGiveLikeList(req)

    suspend fun dynamicAdmireList(req: AdmireListRequestBody): Response<BaseResponse> = apiService.dynamicAdmireList(req)

    /**
     * Deleting a top-level comment and a reply go to different endpoints, so the caller must pick
     * the method matching the comment's level. Both take only an IdRequest.
     */
    suspend fun removeFirstComment(req: IdRequest): Response<BaseResponse> = apiService.removeFirstComment(req)

    suspend fun removeSecondComment(req: IdRequest): Response<BaseResponse> = apiService.removeSecondComment(req)

    suspend fun addFirstComment(req: AddFirstCommentRequestBody): Response<BaseResponse> = apiService.addFirstComment(req)

    suspend fun addSecondComment(req: AddSecondCommentRequestBody): Response<BaseResponse> = apiService.addSecondComment(req)

    suspend fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest): Response<BaseResponse> = apiService.dynamicEveryoneEee(req)

    suspend fun scrawlBrowse(req: ScrawlBrowseRequest): Response<BaseResponse> = apiService.scrawlBrowse(req)

    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> = apiService.attentionOrCancelAuthor(req)

    /**
     * Takes the same IdRequest type as dynamicDetail, so the same id object can be passed to
     * either call.
     */
    suspend fun dynamicRemove(req: IdRequest): Response<BaseResponse> = apiService.dynamicRemove(req)
}
