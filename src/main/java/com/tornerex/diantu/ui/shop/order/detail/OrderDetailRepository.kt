/*
 * Fetches order details over the network. The ApiService is built lazily from RetrofitManager's
 * instance, and orderDetail forwards each request to it.
 */
package com.tornerex.diantu.ui.shop.order.detail

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.OrderIdRequest
import retrofit2.Response

class OrderDetailRepository : BaseRepository() {


    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create<ApiService>(
            ApiService::class.java
        )
    }

    /**
     * Returns Retrofit's raw Response, so callers must check HTTP status and body themselves.
     */
    suspend fun orderDetail(req: OrderIdRequest): Response<BaseResponse> {
        return apiService.orderDetail(req)
    }
}
