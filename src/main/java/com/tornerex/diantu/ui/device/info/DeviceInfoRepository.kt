/*
 * Gives the device info screen just two backend calls, softNewest and downloadFile, each passed
 * unchanged to a lazily created ApiService.
 */
package com.tornerex.diantu.ui.device.info

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.SoftNewestRequest

class DeviceInfoRepository : BaseRepository() {

    private val apiService: ApiService by lazy {
        RetrofitManager.getInstance().create(ApiService::class.java)
    }
    
    suspend fun softNewest(req: SoftNewestRequest) = apiService.softNewest(req)

    /**
     * This is not a suspend function, so the caller chooses the thread.
     */
    fun downloadFile(fileUrl: String) = apiService.downloadFile(fileUrl)

}
