/*
 * Forwards club notice requests to the Retrofit ApiService and returns the raw Response, so
 * callers inspect status and body themselves.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.notice

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody

class CarCircleRepository : BaseRepository() {
    /**
     * Created from RetrofitManager on the first request.
     */
    private val apiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }


    /**
     * club-列表-公告
     */
    suspend fun clubListNotice(req: IdPaggingRequestBody) = apiService.clubListNotice(req)

}
