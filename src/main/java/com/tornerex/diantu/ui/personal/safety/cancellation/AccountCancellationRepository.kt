/*
 * Exposes two suspend network calls for account deletion. Each forwards straight to ApiService and
 * returns the raw Retrofit Response, so callers check the status and BaseResponse body themselves.
 */
package com.tornerex.diantu.ui.personal.safety.cancellation

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.DeleteAccountRequest
import retrofit2.Response

class AccountCancellationRepository : BaseRepository() {
    /**
     * Built on first use, not when the repository is constructed.
     */
    private val apiService: ApiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    suspend fun deleteAccount(req: DeleteAccountRequest): Response<BaseResponse> = apiService.deleteAccount(req)

    suspend fun deleteCheck(): Response<BaseResponse> = apiService.deleteCheck()

}
