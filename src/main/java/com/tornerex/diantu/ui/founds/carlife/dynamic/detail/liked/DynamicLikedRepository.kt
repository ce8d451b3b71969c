/*
 * Wraps the shared Retrofit client so the like-list request body is posted through ApiService, and
 * the raw Response is handed back unparsed for the caller to check.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import retrofit2.Response

class DynamicLikedRepository: BaseRepository() {
    /**
     * The service proxy is created on first use, not when the repository is built.
     */
    private val apiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }
    /**
     * 点赞数据
     */
    suspend fun dynamicGiveLikeList(req: GiveLikeListRequestBody): Response<BaseResponse> {
        return apiService.dynamicGiveLikeList(req)
    }
}
