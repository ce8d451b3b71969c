/*
 * Exposes three comment endpoints of ApiService as suspend calls: adding a first-level comment,
 * adding a second-level reply, and loading one page of the message center for the logged-in user.
 * Each call returns the unprocessed Retrofit Response.
 */
package com.tornerex.diantu.ui.personal.comment

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import retrofit2.Response

class CommentRepository : BaseRepository() {
    /**
     * Built lazily from the shared Retrofit instance the first time any of the three calls runs.
     */
    private val apiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    /**
     * 添加第一层评论
     */
    suspend fun addFirstComment(req: AddFirstCommentRequestBody): Response<BaseResponse> {
        return apiService.addFirstComment(req)
    }

    /**
     * 添加第二层评论
     */
    suspend fun addSecondComment(req: AddSecondCommentRequestBody): Response<BaseResponse> {
        return apiService.addSecondComment(req)
    }

    /**
     * 分页消息中心
     */
    suspend fun messageCenterPage(req: PaggingCurrentLoginUserIdRequest): Response<BaseResponse> {
        return apiService.messageCenterPage(req)
    }
}
