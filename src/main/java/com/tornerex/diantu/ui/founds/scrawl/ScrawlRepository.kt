/*
 * Data layer for the scrawl screens: each suspend method forwards its request to the shared
 * Retrofit ApiService and returns the result unchanged, while the file download hands back a raw
 * call.
 */
package com.tornerex.diantu.ui.founds.scrawl

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AdIdRequest
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import okhttp3.ResponseBody
import retrofit2.Call

class ScrawlRepository : BaseRepository() {
    /**
     * Built lazily, so the Retrofit service is created on the first request rather than when the
     * repository is constructed.
     */
    private val apiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }
    suspend fun groupList(req: GroupTypeRequest) = apiService.groupList(req)
    suspend fun pixelList() = apiService.pixelList()
    suspend fun adList() = apiService.adList()
    suspend fun adDetail(id: String) = apiService.adDetail(AdIdRequest(id))
    /**
     * Not suspend: it returns an unexecuted Retrofit Call, so the caller must execute or enqueue
     * it and close the response body.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> {
        return apiService.downloadFile(fileUrl)
    }
}
