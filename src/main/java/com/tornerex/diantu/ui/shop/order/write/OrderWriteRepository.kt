/*
 * Forwards order-writing requests to ApiService. Each suspend method passes its request body
 * through unchanged and returns the raw Retrofit Response, so callers must check the status and
 * body themselves.
 */
package com.tornerex.diantu.ui.shop.order.write

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.request.GoodsConversionRequest
import com.tornerex.diantu.data.bean.request.GoodsIdRequest
import retrofit2.Response

class OrderWriteRepository : BaseRepository() {

    /**
     * Built through RetrofitManager on first use and reused by all three calls on this repository
     * instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun addressList(req: CurrentLoginUserIdRequestBody): Response<BaseResponse> = apiService.addressList(req)
    suspend fun goodsDetail(req: GoodsIdRequest): Response<BaseResponse> = apiService.goodsDetail(req)
    suspend fun goodsConversion(req: GoodsConversionRequest): Response<BaseResponse> = apiService.goodsConversion(req)

}
