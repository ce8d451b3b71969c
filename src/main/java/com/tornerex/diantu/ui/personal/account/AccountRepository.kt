/*
 * Wraps four account endpoints of ApiService as suspend calls. Each call passes its argument
 * straight through and returns the raw Retrofit Response wrapping a BaseResponse, so callers check
 * the HTTP status and the body themselves. The service proxy is built from the shared
 * RetrofitManager instance.
 */
package com.tornerex.diantu.ui.personal.account

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.SetInfoRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import com.tornerex.diantu.data.bean.request.UserImageRequest
import okhttp3.MultipartBody
import retrofit2.Response

class AccountRepository : BaseRepository() {
    /**
     * Lazy creation defers building the Retrofit proxy until the first request, and every later
     * call reuses that same proxy.
     */
    val apiServiceManager: ApiService by lazy {
        RetrofitManager.getInstance()
            .create(ApiService::class.java)
    }

    suspend fun getUserinfo(userId: String): Response<BaseResponse> {
        // Only this call wraps a bare value, putting the user id into a UserIdRequestBody; the
        // other methods receive ready-built request objects.
        return apiServiceManager.getUserinfo(UserIdRequestBody(userId))
    }

    suspend fun setInfo(req: SetInfoRequest): Response<BaseResponse> {
        return apiServiceManager.setInfo(req)
    }

    suspend fun uploadFile(file: MultipartBody.Part): Response<BaseResponse> {
        return apiServiceManager.uploadFile(file)
    }
    suspend fun userImage(req: UserImageRequest): Response<BaseResponse> {
        return apiServiceManager.userImage(req)
    }
}
