/*
 * Fetches user info for the account-security screen through ApiService, which is built from
 * RetrofitManager on first use.
 */
package com.tornerex.diantu.ui.personal.safety

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class AccountSafetyRepository: BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create<ApiService>(ApiService::class.java)
    }

    suspend fun getUserinfo(userId: String): Response<BaseResponse> {
        // Returns the raw Response unchecked; the caller handles the status.
        return apiService.getUserinfo(UserIdRequestBody(userId));
    }
}
