/*
 * Forwards club join-application requests (agree, approve, list) to the Retrofit-created
 * ApiService and returns the raw HTTP Response, so callers must check its status and body
 * themselves.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.ClubApplyApproveRequest
import com.tornerex.diantu.data.bean.request.ClubApplyListRequest
import com.tornerex.diantu.data.bean.request.ClubIdRequest
import retrofit2.Response

class CarCircleJoinApplyRepository : BaseRepository() {

    /**
     * The service is built on first use and then shared by all three calls.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    /**
     * HTTP error codes come back in the Response rather than as exceptions.
     */
    suspend fun clubApplyAgree(req: ClubIdRequest) : Response<BaseResponse> {
        return apiService.clubApplyAgree(req)
    }

    suspend fun clubApplyApprove(req: ClubApplyApproveRequest) : Response<BaseResponse> {
        return apiService.clubApplyApprove(req)
    }

    suspend fun clubApplyList(req: ClubApplyListRequest) : Response<BaseResponse> {
        return apiService.clubApplyList(req)
    }
}
