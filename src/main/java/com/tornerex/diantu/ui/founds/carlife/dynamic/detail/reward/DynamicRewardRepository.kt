/*
 * Exposes the admire-list call by creating the ApiService Retrofit client on first use and passing
 * each request straight through to it.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import retrofit2.Response

class DynamicRewardRepository : BaseRepository() {

    /**
     * The client is built once, on the first dynamicAdmireList call, and reused afterwards.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun dynamicAdmireList(req: AdmireListRequestBody): Response<BaseResponse> =
        apiService.dynamicAdmireList(req)
}
