/*
 * Gives suspend access to a set of ApiService endpoints, among them dynamic posts, group and pixel
 * lists, and user sharing. Each method forwards its argument to the matching service call. It
 * returns the raw Retrofit Response without reading it, so callers must check success and unwrap
 * the BaseResponse body themselves.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import retrofit2.Response

class SearchResultRepository : BaseRepository() {


    /**
     * Built on first access, then reused by every call; Kotlin's default lazy is synchronized, so
     * concurrent first calls still create one instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }


    suspend fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest): Response<BaseResponse> = apiService.dynamicEveryoneEee(req)

    suspend fun dynamicRemove(req: IdRequest): Response<BaseResponse> = apiService.dynamicRemove(req)

    suspend fun dynamicShare(req: DynamicShareRequestBody): Response<BaseResponse> = apiService.dynamicShare(req)

    suspend fun groupList(req: GroupTypeRequest): Response<BaseResponse> = apiService.groupList(req)

    suspend fun pixelList(): Response<BaseResponse> = apiService.pixelList()


    /**
     * Unlike the other methods, this takes a bare user id and wraps it in a UserIdRequestBody
     * itself.
     */
    suspend fun share(userId: String): Response<BaseResponse> {
        val requestBody = UserIdRequestBody(userId = userId)
        return apiService.share(requestBody)
    }
}
