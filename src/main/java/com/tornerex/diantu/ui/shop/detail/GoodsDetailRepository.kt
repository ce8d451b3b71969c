/*
 * Fetches a goods item's details: the Retrofit ApiService is created lazily on first use, and
 * goodsDetail suspends while passing the id request to it.
 */
package com.tornerex.diantu.ui.shop.detail

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.GoodsIdRequest

class GoodsDetailRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun goodsDetail(req: GoodsIdRequest) = apiService.goodsDetail(req)

}
