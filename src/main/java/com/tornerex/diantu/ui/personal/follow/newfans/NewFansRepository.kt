/*
 * Forwards the new-fans screen's requests to ApiService, which is created lazily from the shared
 * RetrofitManager on first use. Each method passes its request through unchanged and returns the
 * raw Retrofit Response, so callers check the status and body themselves.
 */
package com.tornerex.diantu.ui.personal.follow.newfans

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.FollowAndFansRequest

import retrofit2.Response

class NewFansRepository: BaseRepository() {
    val apiService: ApiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    /**新粉丝数据*/
    suspend fun fansNew(req: FollowAndFansRequest): Response<BaseResponse> {
        return apiService.fansNew(req)
    }

    /**关注或取消关注用户*/
    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> {
        return apiService.attentionOrCancelAuthor(req)
    }
}
