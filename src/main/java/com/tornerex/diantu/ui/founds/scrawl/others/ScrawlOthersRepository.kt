/*
 * Wraps ApiService calls for another user's profile and posts: sharing, blacklisting, fetching
 * profile info, removing, setting visibility and sharing posts, following, and looking up a user
 * by IM account. Each is a suspend function that forwards a request and returns the raw Retrofit
 * Response unchanged, so status and body checks fall to the caller. The IM lookup sends a
 * one-entry map keyed imAccountId instead of a request class.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.OtherUserInfoRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class ScrawlOthersRepository : BaseRepository() {
    /**
     * Built on first use and shared by every wrapper; public, so callers can also reach ApiService
     * directly.
     */
    val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    //分享用户
    suspend fun share(userId: String): Response<BaseResponse> {
        // Only the user id is sent, wrapped in UserIdRequestBody.
        return apiService.share(UserIdRequestBody(userId))
    }


    //拉黑
    suspend fun addBlacklist(req: AddBlacklistRequest): Response<BaseResponse> {
        return apiService.addBlacklist(req)
    }

    //取消拉黑
    suspend fun cancelBlacklist(req: AddBlacklistRequest): Response<BaseResponse> {
        // Takes the same AddBlacklistRequest type as addBlacklist; only the endpoint differs.
        return apiService.cancelBlacklist(req)
    }

    /**
     * 获取其他用户信息
     */
    suspend fun getOtherUserInfo(
        userId: String, currentLoginUserId: String? = null,
    ): Response<BaseResponse> {
        // currentLoginUserId defaults to null and goes into the request as given.
        return apiService.getOtherUserInfo(OtherUserInfoRequest(userId, currentLoginUserId))
    }


    //删除动态
    suspend fun dynamicRemove(req: IdRequest): Response<BaseResponse> {
        return apiService.dynamicRemove(req)
    }

    //设置公开和隐私动态
    suspend fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest): Response<BaseResponse> {
        return apiService.dynamicEveryoneEee(req)
    }

    //分享动态
    suspend fun dynamicShare(req: DynamicShareRequestBody): Response<BaseResponse> {
        return apiService.dynamicShare(req)
    }


    //关注或取消关注用户
    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> {
        return apiService.attentionOrCancelAuthor(req)
    }

    /** The user behind an IM account. */
    suspend fun getUserInfoByImAccountId(imAccountId: String): Response<BaseResponse> =
        apiService.getUserInfoByImAccountId(mapOf("imAccountId" to imAccountId))
}
