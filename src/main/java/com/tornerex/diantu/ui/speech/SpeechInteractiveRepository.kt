/*
 * Four suspend methods each hand one request body to the matching ApiService call and return its
 * result as it comes, so they must be called from a coroutine.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.SensitiveHandleRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody

/**
 * The voice screen's server calls (SpeechInteractiveViewModel): each request goes unchanged to
 * ApiService.
 */
class SpeechInteractiveRepository : BaseRepository() {

    /**
     * lazy builds the Retrofit service on first use and keeps that one instance for every later
     * call.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun sensitiveHandle(req: SensitiveHandleRequest) = apiService.sensitiveHandle(req)

    suspend fun limit(req: UserIdRequestBody) = apiService.limit(req)

    suspend fun times(req: UserIdRequestBody) = apiService.times(req)

    suspend fun guideQuery(req: GuideTypeRequest) = apiService.guideQuery(req)
}
