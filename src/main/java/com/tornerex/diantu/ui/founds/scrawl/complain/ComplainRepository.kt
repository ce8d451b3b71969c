/*
 * Data layer for complaints: one suspend method posts the complaint request and the other uploads
 * a multipart file part, both through the shared Retrofit ApiService.
 */
package com.tornerex.diantu.ui.founds.scrawl.complain

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddComplainRequest
import okhttp3.MultipartBody

class ComplainRepository : BaseRepository() {
    private val apiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }
    suspend fun addComplain(req: AddComplainRequest) = apiService.addComplain(req)
    /**
     * The caller must build the MultipartBody.Part, including its form field name.
     */
    suspend fun uploadFile(file: MultipartBody.Part) = apiService.uploadFile(file)
}
