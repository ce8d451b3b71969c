/*
 * Thin suspend wrappers that pass each request straight to ApiService. They do no caching, mapping
 * or error handling, so callers receive the Retrofit Response as is. addScrawl and locateIp take
 * their return types from the matching ApiService methods.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.request.TranslateAreaRequest
import okhttp3.MultipartBody
import retrofit2.Response

class ReleaseRepository : BaseRepository() {

    /**
     * lazy builds the service on the first call and reuses it for the rest of this repository's
     * lifetime. Each ReleaseRepository instance asks RetrofitManager for its own service.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance()
            .create(ApiService::class.java)
    }

    // multi upload
    suspend fun uploadFile(file: List<MultipartBody.Part>): Response<BaseResponse> =
        apiService.uploadFile(file)

    // single upload
    suspend fun uploadFile(file: MultipartBody.Part): Response<BaseResponse> =
        apiService.uploadFile(file)

    // translate area
    suspend fun translateArea(translateAreaRequest: TranslateAreaRequest): Response<BaseResponse> =
        apiService.translateArea(translateAreaRequest)


    // get group list
    suspend fun groupList(
        groupTypeRequest: GroupTypeRequest
    ): Response<BaseResponse> = apiService.groupList(groupTypeRequest)

    // 添加涂鸦
    suspend fun addScrawl(addScrawlRequest: AddScrawlRequest) =
        apiService.addScrawl(addScrawlRequest)

    // 通过IP定位
    suspend fun locateIp() = apiService.locateIp()

    // editScrawl
    suspend fun editScrawl(editScrawlRequest: EditScrawlRequest): Response<BaseResponse> =
        apiService.editScrawl(editScrawlRequest)

}
