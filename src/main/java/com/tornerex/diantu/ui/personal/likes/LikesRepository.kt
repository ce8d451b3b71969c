/*
 * Forwards two suspend requests, attentionOrCancelAuthor and giveLike, to the app's Retrofit
 * ApiService. Each hands back the raw Response wrapping BaseResponse, leaving HTTP status and body
 * checks to the caller.
 */
package com.tornerex.diantu.ui.personal.likes

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import retrofit2.Response

class LikesRepository : BaseRepository() {
    /**
     * Created from the RetrofitManager singleton on first use, so no service object is built until
     * a request is made.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> = apiService.attentionOrCancelAuthor(req)

    suspend fun giveLike(req: PaggingCurrentLoginUserIdRequest): Response<BaseResponse> = apiService.giveLike(req)
}
