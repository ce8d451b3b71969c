/*
 * Forwards club member paging, club member creation and follow or unfollow calls to an ApiService
 * built by Retrofit, returning each API result unchanged.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest

class CarCircleUsersRepository : BaseRepository() {

    suspend fun clubPageUser(req: IdPaggingRequestBody) = apiService.clubPageUser(req)
    suspend fun clubCreateUser(req: IdRequest) = apiService.clubCreateUser(req)

    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest) = apiService.attentionOrCancelAuthor(req)
    /**
     * Built on first use, so the Retrofit service is created only when one of the suspend calls
     * above first runs.
     */
    private val apiService: ApiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }
}
