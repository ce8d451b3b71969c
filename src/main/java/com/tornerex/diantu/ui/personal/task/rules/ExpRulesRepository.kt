/*
 * Requests task records over the network. The Retrofit service is created lazily on first use, and
 * taskRecord passes the request straight through, returning the raw response so callers check its
 * status and body.
 */
package com.tornerex.diantu.ui.personal.task.rules

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.TaskRecordRequest
import retrofit2.Response

class ExpRulesRepository : BaseRepository() {
    private val apiService by lazy {
        RetrofitManager.instance.create(
            ApiService::class.java
        )
    }

    suspend fun taskRecord(
        req:TaskRecordRequest
    ):Response<BaseResponse> {
        return apiService.taskRecord(req)
    }

}
