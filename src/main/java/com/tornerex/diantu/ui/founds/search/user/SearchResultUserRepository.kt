/*
 * Passes requests from the user search screen to the network API: one call searches for users and
 * one follows or unfollows an author. Each suspend call returns the raw Retrofit response, and the
 * caller must run it in a coroutine and check the result.
 */
package com.tornerex.diantu.ui.founds.search.user

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.UserSearchRequest

import retrofit2.Response

class SearchResultUserRepository : BaseRepository() {

    /**
     * The API service is created by Retrofit on first use and then reused by both calls.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> {
        return apiService.attentionOrCancelAuthor(req)
    }
    suspend fun userSearchList(req: UserSearchRequest): Response<BaseResponse> {
        return apiService.userSearchList(req)
    }
}
