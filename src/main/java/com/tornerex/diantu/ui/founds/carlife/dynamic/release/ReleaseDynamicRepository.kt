/*
 * Forwards each request of the dynamic-release screen to ApiService as a suspend call, adding no
 * caching, mapping or error handling of its own. Callers must invoke these from a coroutine and
 * get the Retrofit Response back unchanged, so status and body checks stay with them.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody
import com.tornerex.diantu.data.bean.request.TranslateAreaRequest
import com.tornerex.diantu.data.bean.response.UploadBatchResponse
import okhttp3.MultipartBody
import retrofit2.Response

class ReleaseDynamicRepository : BaseRepository() {
   /**
    * Built on first access only, so creating the repository makes no Retrofit service, and every
    * later call reuses that one instance.
    */
   private val apiService: ApiService by lazy {
       RetrofitManager.getInstance().create(ApiService::class.java)
   }

    suspend fun addDynamic(req: AddDynamicRequestBody): Response<BaseResponse> =
        apiService.addDynamic(req)

    suspend fun carModelHistory() = apiService.carModelHistory()

    suspend fun guideQuery(req: GuideTypeRequest) = apiService.guideQuery(req)

    suspend fun locateIp() = apiService.locateIp()

    suspend fun topicSearchList(req: TopicSearchListRequestBody) = apiService.topicSearchList(req)

    suspend fun translateArea(req: TranslateAreaRequest) = apiService.translateArea(req)

    /**
     * Sends all parts together in one batch request, and the second argument of uploadBatchFile is
     * always null here.
     */
    suspend fun uploadFile(file: List<MultipartBody.Part>): Response<UploadBatchResponse> =
        apiService.uploadBatchFile(file, null)

}
