/*
 * Wraps the ApiService address endpoints as suspend calls for adding, listing, editing and
 * removing saved addresses, and for changing an order's address. Each method returns the raw
 * Retrofit Response<BaseResponse> unchanged, so the caller checks the HTTP status and reads the
 * body. The service is built lazily from RetrofitManager's shared instance on the first call.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddressAddRequest
import com.tornerex.diantu.data.bean.request.AddressEditRequest
import com.tornerex.diantu.data.bean.request.AddressRemoveRequest
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.request.OrderAddressEditRequest
import retrofit2.Response

class AddressRepository:BaseRepository() {
    /**
     * Created once per repository instance, on first use, and then reused by every method below.
     */
    private val apiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }


    suspend fun addAddress(data: AddressAddRequest): Response<BaseResponse> {
        return apiService.addAddress(data)
    }

    suspend fun addressList(
        currentLoginUserIdRequestBody: CurrentLoginUserIdRequestBody
    ): Response<BaseResponse> {
        return apiService.addressList(currentLoginUserIdRequestBody)
    }

    suspend fun editAddress(data: AddressEditRequest): Response<BaseResponse> {
        return apiService.editAddress(data)
    }

    suspend fun orderAddressEdit(
        orderAddressEditRequest: OrderAddressEditRequest
    ): Response<BaseResponse> {
        return apiService.orderAddressEdit(orderAddressEditRequest)
    }

    suspend fun removeAddress(addressRemoveRequestBody: AddressRemoveRequest): Response<BaseResponse> {
        return apiService.removeAddress(addressRemoveRequestBody)
    }
}
