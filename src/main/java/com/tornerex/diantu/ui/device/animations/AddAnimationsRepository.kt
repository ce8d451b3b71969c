/*
 * Forwards animation uploads, graffiti page queries and file downloads to ApiService, returning
 * the Retrofit responses as they come, with no checks or mapping.
 */
package com.tornerex.diantu.ui.device.animations

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class AddAnimationsRepository : BaseRepository() {

    private val apiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }



    suspend fun deviceFileSave(file: MultipartBody.Part, deviceId: String, num: Int): Response<BaseResponse> =
        apiService.deviceFileSave(file, deviceId, num)

    suspend fun scrawlPage(req: PaggingScrawRequestBody): Response<BaseResponse> =
        apiService.scrawlPage(req)

    /**
     * Not suspend: it returns an unexecuted Call, so the caller decides when and on which thread
     * to run it.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> = apiService.downloadFile(fileUrl)

}
