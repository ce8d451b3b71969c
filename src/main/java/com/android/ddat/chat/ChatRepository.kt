/*
 * Sends friend actions to the server. Each request goes through one POST service that
 * BaseRepository creates.
 */
package com.android.ddat.chat

import com.android.ddat.chat.request.FriendRequest
import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Friend actions (add, agree, refuse, delete) for ImBusinessManager. */
class ChatRepository : BaseRepository() {
    interface ChatApiService {
        @POST("friend")
        suspend fun friend(@Body req: FriendRequest): Response<BaseResponse>
    }

    /**
     * Created on first use by BaseRepository.
     */
    private val apiService: ChatApiService by lazy { createApiService() }

    suspend fun friend(req: FriendRequest): Response<BaseResponse> = apiService.friend(req)
}

/**
 * Gives this module a new repository on each call.
 */
internal fun createRepo(): ChatRepository = ChatRepository()
