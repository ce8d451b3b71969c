/*
 * Wraps ApiService for the shop goods screen: pageGoods forwards a PageGoodsRequest and returns
 * the raw Retrofit Response for the caller to check.
 */
package com.tornerex.diantu.ui.shop.goods

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.PageGoodsRequest

import retrofit2.Response

class ShopRepository : BaseRepository() {

    /**
     * The service is created through RetrofitManager on first access, then reused by every later
     * call on this repository.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun pageGoods(req: PageGoodsRequest): Response<BaseResponse> = apiService.pageGoods(req)

}
