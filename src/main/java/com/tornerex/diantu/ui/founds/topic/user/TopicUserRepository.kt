/*
 * Forwards three network requests, the paged list of users following a topic, following or
 * unfollowing an author, and blacklisting a user, straight to ApiService as suspend calls,
 * returning each service result unchanged with no caching or mapping.
 */
package com.tornerex.diantu.ui.founds.topic.user

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.TopicPaggingRequest

class TopicUserRepository : BaseRepository() {

    /**
     * The service proxy is built from RetrofitManager's instance on first use, not at
     * construction, and every later call reuses that same proxy.
     */
    private val apiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }


    /**
     * 获取对应话题下关注用户列表
     */
    suspend fun topicUser(req: TopicPaggingRequest) = apiService.topicUser(req)

    /**
     * 关注或取关作者
     */
    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest) =
        apiService.attentionOrCancelAuthor(req)

    /**
     * 拉黑用户
     */
    suspend fun addBlacklist(req: AddBlacklistRequest) =
        apiService.addBlacklist(req)

}
