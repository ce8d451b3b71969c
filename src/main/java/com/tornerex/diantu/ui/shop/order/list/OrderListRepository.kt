/*
 * Fetches one page of orders for the list view model by passing the request straight to ApiService
 * and returning the raw Retrofit response.
 */
package com.tornerex.diantu.ui.shop.order.list

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.OrderPageRequest
import retrofit2.Response

class OrderListRepository : BaseRepository() {
    /**
     * The Retrofit service is created on first use and reused by later calls.
     */
    private val apiService: ApiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }
    suspend fun orderPage(req: OrderPageRequest): Response<BaseResponse> {
        return apiService.orderPage(req)
    }
}
