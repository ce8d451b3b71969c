/*
 * Supplies the settings screen's logout request to the server through a Retrofit-created
 * ApiService.
 */
package com.tornerex.diantu.ui.personal.settings

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import retrofit2.Response

class SettingsRepository: BaseRepository() {

    /**
     * Built lazily, so the service is first created when logout is first called.
     */
    val apiServiceManager: ApiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }

    suspend fun logout(): Response<BaseResponse> {
        // Returned as is, so callers must check the status and body themselves.
        return apiServiceManager.logout()
    }
}
