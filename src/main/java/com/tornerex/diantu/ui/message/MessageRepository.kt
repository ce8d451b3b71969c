/*
 * Gives the message screens suspend calls for the unread count, the message categories and marking
 * messages as read. Each call forwards its request body to ApiService and returns the raw Retrofit
 * Response wrapping BaseResponse, leaving status checks and parsing to the caller.
 */
package com.tornerex.diantu.ui.message

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.MarkIdRequest
import com.tornerex.diantu.data.bean.request.MessageReadRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class MessageRepository : BaseRepository() {
    /**
     * The ApiService proxy is created from RetrofitManager.instance on first use and then reused
     * by every call.
     */
    private val apiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }
    suspend fun unreadNum(req: UserIdRequestBody): Response<BaseResponse> {
        return apiService.unreadNum(req)
    }

    suspend fun messageClassification(req: UserIdRequestBody): Response<BaseResponse> {
        return apiService.messageClassification(req)
    }

    suspend fun officialMessageRead(req: MarkIdRequest): Response<BaseResponse> {
        return apiService.officialMessageRead(req)
    }

    suspend fun messageRead(
        req: MessageReadRequest,
    ): Response<BaseResponse> {
        return apiService.messageRead(req)
    }
}
