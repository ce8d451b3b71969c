/*
 * Forwards three kinds of request to ApiService: topic detail, the EveryoneEee list and removal by
 * id. Each suspend method passes its request object through unchanged and returns the Retrofit
 * Response as is, so the caller must check the status and read the body.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.topic

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.TopicRequest
import retrofit2.Response

class DynamicTopicRepository : BaseRepository() {
    /**
     * Built from RetrofitManager.instance on first use, then reused by every call.
     */
    private val apiService: ApiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }

    suspend fun dynamicTopicDetail(
        req: TopicRequest
    ): Response<BaseResponse> {
        return apiService.dynamicTopicDetail(req)
    }
    suspend fun dynamicEveryoneEee(
        req: DynamicEveryoneEeeRequest
    ): Response<BaseResponse> {
        return apiService.dynamicEveryoneEee(req)
    }


    suspend fun dynamicRemove(req: IdRequest):
            Response<BaseResponse> {
        return apiService.dynamicRemove(req)
    }
}
