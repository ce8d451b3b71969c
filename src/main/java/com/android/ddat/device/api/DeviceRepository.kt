package com.android.ddat.device.api

import com.android.ddat.device.api.request.DeviceFileListRequestBody
import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService

/**
 * The V2 device module's requests (for DevicePlaylistViewModel): the files the
 * server keeps for a device's playlist slots.
 */
class DeviceRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun getDeviceFileList(req: DeviceFileListRequestBody) = apiService.deviceFileList(req)
}
