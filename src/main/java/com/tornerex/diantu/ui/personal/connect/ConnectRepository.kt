/*
 * Passes connection-related requests straight through to the Retrofit ApiService and returns its
 * results unchanged. The suspend methods must be called from a coroutine. downloadFile is not a
 * suspend function and returns whatever the service declares for it.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import com.tornerex.diantu.data.bean.request.EquipmentActivateRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.SoftNewestRequest

class ConnectRepository : BaseRepository() {

    /**
     * The service proxy is created from RetrofitManager on first use and then reused by every
     * call.
     */
    val apiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }

    suspend fun productList() = apiService.productList()

    suspend fun adRenew(req: AdRenewRequest) = apiService.adRenew(req)

    suspend fun guideQuery(req: GuideTypeRequest) = apiService.guideQuery(req)

    suspend fun equipmentActivate(req: EquipmentActivateRequest) = apiService.equipmentActivate(req)

    suspend fun deviceAd(req: DeviceAdRequest) = apiService.deviceAd(req)

    suspend fun softNewest(req: SoftNewestRequest) = apiService.softNewest(req)

    fun downloadFile(fileUrl: String) = apiService.downloadFile(fileUrl)
}
