/*
 * Forwards four kinds of request to ApiService: dynamic paging, paging by user id,
 * attention-or-cancel of an author, and give-like. Each suspend method passes its request body
 * through unchanged and returns the Retrofit Response as is, so the caller must check the status
 * and read the body.
 */
package com.tornerex.diantu.ui.founds.carlife.group

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.request.UserIdPaggingRequestBody
import retrofit2.Response

class CarLifeGroupRepository : BaseRepository() {
    /**
     * Created lazily on the first request, then shared by all four methods.
     */
    private val apiService: ApiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }

    suspend fun dynamicPage(
        req: PaggingDynamicRequestBody
    ): Response<BaseResponse> {
        return apiService.dynamicPage(req)
    }

    suspend fun dynamicUserPage(
        req: UserIdPaggingRequestBody
    ): Response<BaseResponse> {
        return apiService.dynamicUserPage(req)
    }

    suspend fun attentionOrCancelAuthor(
        req: AttentionOrCancelAuthorRequest
    ): Response<BaseResponse> {
        return apiService.attentionOrCancelAuthor(req)
    }

    suspend fun dynamicGiveLike(req: DynamicGiveLikeRequestBody):
            Response<BaseResponse> {
        return apiService.dynamicGiveLike(req)
    }
}
