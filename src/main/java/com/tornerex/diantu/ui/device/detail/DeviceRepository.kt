/*
 * Gives the device detail screens one place to reach the backend: each method passes its argument
 * unchanged to a lazily created Retrofit ApiService and returns that call's result as is. Every
 * method except downloadFile is a suspend function, so callers must run them inside a coroutine.
 * The methods add no mapping, caching or error handling of their own, and the only state the class
 * holds is the service instance.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import com.tornerex.diantu.data.bean.request.DeviceConnectLog
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.tornerex.diantu.data.bean.request.EquipmentBindingSaveRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.SoftNewestRequest

class DeviceRepository : BaseRepository() {

    /**
     * The service is built on first use, so constructing the repository does not touch
     * RetrofitManager, and later calls reuse that one instance. Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still create only one service.
     */
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun deviceConnectLog(req: DeviceConnectLog) = apiService.deviceConnectLog(req)

    /**
     * The request types come from another package and are named in full here rather than imported.
     */
    suspend fun getAuthList(req: com.tornerex.diantu.ui.device.request.DeviceAuthRequestEntity) = apiService.equipmentAuthList(req)

    suspend fun getDuringRules() = apiService.equipmentDuringRules()

    suspend fun getAuthCode(req: DeviceNumberRequest) = apiService.equipmentAuthCode(req)

    suspend fun submitAuth(req: com.tornerex.diantu.ui.device.request.DeviceAuthSubmitRequest) = apiService.equipmentAuthSubmit(req)

    suspend fun uploadFile(file: okhttp3.MultipartBody.Part) = apiService.uploadFile(file)

    suspend fun deviceFileList(req: DeviceFileListRequestBody) = apiService.deviceFileList(req)

    suspend fun deviceAd(req: DeviceAdRequest) = apiService.deviceAd(req)

    suspend fun adRenew(req: AdRenewRequest) = apiService.adRenew(req)

    suspend fun softNewest(req: SoftNewestRequest) = apiService.softNewest(req)

    suspend fun guideQuery(req: GuideTypeRequest) = apiService.guideQuery(req)

    suspend fun equipmentBindingCheck(req: DeviceNumberRequest) = apiService.equipmentBindingCheck(req)

    suspend fun equipmentBindingSave(req: EquipmentBindingSaveRequest) = apiService.equipmentBindingSave(req)

    /**
     * Unlike its neighbours this is not a suspend function. It returns the ApiService result
     * directly, so the caller decides how and on which thread the download runs.
     */
    fun downloadFile(fileUrl: String) = apiService.downloadFile(fileUrl)

}
